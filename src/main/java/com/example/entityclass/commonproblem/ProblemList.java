/*
 * Pairs two text values, helpAnswer and questionDescribe, for one entry of the CommonProblem list;
 * the accessors store and return them unchanged.
 */
package com.example.entityclass.commonproblem;

public class ProblemList {
    private String helpAnswer;
    private String questionDescribe;

    public String getHelpAnswer() {
        return helpAnswer;
    }

    public void setHelpAnswer(String helpAnswer) {
        this.helpAnswer = helpAnswer;
    }

    public String getQuestionDescribe() {
        return questionDescribe;
    }

    public void setQuestionDescribe(String questionDescribe) {
        this.questionDescribe = questionDescribe;
    }
}
