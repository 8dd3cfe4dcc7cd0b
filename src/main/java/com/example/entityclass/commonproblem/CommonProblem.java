/*
 * Wraps a code, a message and a list of ProblemList entries, each read and written through plain
 * accessors that do no checking.
 */
package com.example.entityclass.commonproblem;

import java.util.List;

public class CommonProblem {
    private String message;
    private List<ProblemList> problemList;
    private String code ;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ProblemList> getProblemList() {
        return problemList;
    }

    /**
     * Keeps the given list reference rather than a copy; null is stored as is.
     */
    public void setProblemList(List<ProblemList> problemList) {
        this.problemList = problemList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
