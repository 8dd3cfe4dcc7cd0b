/*
 * Shows a list of questions with expandable answers: each row displays a question and its HTML
 * answer, and tapping the row toggles the answer between visible and gone.
 */
package com.example.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.commonproblem.ProblemList;

import java.util.List;

/**
 * 类名:CommonProblemAdapter 功能:更多--常见问题-添加JSON
 */
public class CommonProblemAdapter extends ArrayAdapter<ProblemList> {

	private List<ProblemList> bankCardLists;

	public CommonProblemAdapter(Context context, int resource,
			List<ProblemList> bankCardLists) {
		super(context, resource, bankCardLists);
		this.bankCardLists = bankCardLists;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ProblemList problemList = getItem(position);
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.more_commonproblem_item, null);
		final TextView tv_questionDescribe = (TextView) view
				.findViewById(R.id.tv_questionDescribe);
		final TextView tv_helpAnswer = (TextView) view
				.findViewById(R.id.tv_helpAnswer);
		LinearLayout linearLayout = (LinearLayout) view
				.findViewById(R.id.linearLayout);
		tv_questionDescribe.setText(problemList.getQuestionDescribe());
		// The answer is parsed as HTML, so its markup is rendered rather than shown as plain text.
		tv_helpAnswer.setText(Html.fromHtml(problemList.getHelpAnswer()
				.toString()));
		linearLayout.setOnClickListener(new View.OnClickListener() {
			// Kept per listener, and each freshly inflated row gets a new listener. A row rebuilt
			// by getView therefore starts over with status true, so its next tap shows the answer.
			private boolean status = true; // 隐藏内容的状态位

			@Override
			public void onClick(View arg0) {
				if (!status) {
					tv_helpAnswer.setVisibility(View.GONE);
					status = true;
				} else {
					tv_helpAnswer.setVisibility(View.VISIBLE);
					status = false;
				}
			}
		});
		return view;
	}

}
