/*
 * Holds one question as stored in the question table, together with quiz state for it: the answers
 * to display, a position, a checked flag, the index of the correct answer and the chosen index.
 * setChoiseIndex compares the choice with mCorrectIndex and sets mState to RIGHT or WRONG, so
 * setCorrectIndex must be called first for that result to mean anything. getAnswers trims the
 * answer list in place each time it is called.
 */
package com.bridevo.iqarena.object;

import android.annotation.SuppressLint;

import java.util.ArrayList;

public class QuestionObject {
	private int id;
	private String q_content;
	private String q_graphic;
	private String answer_option_a;
	private String answer_graphic_a;
	private String answer_option_b;
	private String answer_graphic_b;
	private String answer_option_c;
	private String answer_graphic_c;
	private String answer_option_d;
	private String answer_graphic_d;
	private String answer_option_e;
	private String answer_graphic_e;
	private String answer_option_f;
	private String answer_graphic_f;
	private String correct_answer;
	private String explanation;
	
	/**
	 * This list starts empty, but getAnswers reads its last element, so answers must be set before
	 * getAnswers is called.
	 */
	private ArrayList<String> mAnswers = new ArrayList<String>();
	private int mPosition = 0;
	
	/**
	 * Leaves every string null and id at 0.
	 */
	public QuestionObject() {
	
	}
	
	/**
	 * Parameters follow the column order of QuestionTable.CREATE_TABLE.
	 */
	public QuestionObject(int id, String q_content, String q_graphic,
			String answer_option_a, String answer_graphic_a,
			String answer_option_b, String answer_graphic_b, String answer_option_c,
			String answer_graphic_c, String answer_option_d,
			String answer_graphic_d, String answer_option_e,
			String answer_graphic_e, String answer_option_f,
			String answer_graphic_f, String correct_answer, String explanation) {
		this.id = id;
		this.q_content = q_content;
		this.q_graphic = q_graphic;
		this.answer_option_a = answer_option_a;
		this.answer_graphic_a = answer_graphic_a;
		this.answer_option_b = answer_option_b;
		this.answer_graphic_b = answer_graphic_b;
		this.answer_option_c = answer_option_c;
		this.answer_graphic_c = answer_graphic_c;
		this.answer_option_d = answer_option_d;
		this.answer_graphic_d = answer_graphic_d;
		this.answer_option_e = answer_option_e;
		this.answer_graphic_e = answer_graphic_e;
		this.answer_option_f = answer_option_f;
		this.answer_graphic_f = answer_graphic_f;
		this.correct_answer = correct_answer;
		this.explanation = explanation;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQ_content() {
		return q_content;
	}

	public void setQ_content(String q_content) {
		this.q_content = q_content;
	}

	public String getQ_graphic() {
		return q_graphic;
	}

	public void setQ_graphic(String q_graphic) {
		this.q_graphic = q_graphic;
	}

	public String getAnswer_option_a() {
		return answer_option_a;
	}

	public void setAnswer_option_a(String answer_option_a) {
		this.answer_option_a = answer_option_a;
	}

	public String getAnswer_graphic_a() {
		return answer_graphic_a;
	}

	public void setAnswer_graphic_a(String answer_graphic_a) {
		this.answer_graphic_a = answer_graphic_a;
	}

	public String getAnswer_option_b() {
		return answer_option_b;
	}

	public void setAnswer_option_b(String answer_option_b) {
		this.answer_option_b = answer_option_b;
	}

	public String getAnswer_graphic_b() {
		return answer_graphic_b;
	}

	public void setAnswer_graphic_b(String answer_graphic_b) {
		this.answer_graphic_b = answer_graphic_b;
	}

	public String getAnswer_option_c() {
		return answer_option_c;
	}

	public void setAnswer_option_c(String answer_option_c) {
		this.answer_option_c = answer_option_c;
	}

	public String getAnswer_graphic_c() {
		return answer_graphic_c;
	}

	public void setAnswer_graphic_c(String answer_graphic_c) {
		this.answer_graphic_c = answer_graphic_c;
	}

	public String getAnswer_option_d() {
		return answer_option_d;
	}

	public void setAnswer_option_d(String answer_option_d) {
		this.answer_option_d = answer_option_d;
	}

	public String getAnswer_graphic_d() {
		return answer_graphic_d;
	}

	public void setAnswer_graphic_d(String answer_graphic_d) {
		this.answer_graphic_d = answer_graphic_d;
	}

	public String getAnswer_option_e() {
		return answer_option_e;
	}

	public void setAnswer_option_e(String answer_option_e) {
		this.answer_option_e = answer_option_e;
	}

	public String getAnswer_graphic_e() {
		return answer_graphic_e;
	}

	public void setAnswer_graphic_e(String answer_graphic_e) {
		this.answer_graphic_e = answer_graphic_e;
	}

	public String getAnswer_option_f() {
		return answer_option_f;
	}

	public void setAnswer_option_f(String answer_option_f) {
		this.answer_option_f = answer_option_f;
	}

	public String getAnswer_graphic_f() {
		return answer_graphic_f;
	}

	public void setAnswer_graphic_f(String answer_graphic_f) {
		this.answer_graphic_f = answer_graphic_f;
	}

	public String getCorrect_answer() {
		return correct_answer;
	}

	public void setCorrect_answer(String correct_answer) {
		this.correct_answer = correct_answer;
	}

	public String getExplanation() {
		return explanation;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	@SuppressLint("NewApi")
	public ArrayList<String> getAnswers() {
		// remove(Object) drops only the first empty string, so a list holding two empty entries
		// keeps one of them.
		mAnswers.remove("");
		// Only one trailing null is removed. For example, ["A", "", "B", null] becomes ["A", "B"].
		// On an empty list, size() - 1 is -1 and get throws IndexOutOfBoundsException.
		if(mAnswers.get(mAnswers.size() - 1) == null)
			mAnswers.remove(mAnswers.size() - 1);
		return mAnswers;
	}

	public void setAnswers(ArrayList<String> answers) {
		// Stores the caller's list itself, so the removals done by getAnswers also change the
		// caller's list.
		mAnswers = answers;
	}
	
	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		this.mPosition = position;
	}
	
	/**
	 * Independent of mState, since setChoiseIndex does not touch it.
	 */
	private boolean isChecked = false;
	
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	/**
	 * Only RIGHT and WRONG are assigned within this class.
	 */
	public enum State {
		ALL, RIGHT, WRONG, WARNING
	}
	
	/**
	 * Both indexes start at -1. Before setCorrectIndex is called, a choice of -1 counts as RIGHT
	 * and any other choice counts as WRONG.
	 */
	private int mCorrectIndex = -1;
	private int mChoiseIndex = -1;
	public int getChoiseIndex() {
		return mChoiseIndex;
	}

	public void setChoiseIndex(int choiseIndex) {
		mChoiseIndex = choiseIndex;
		
		// With mCorrectIndex set to 2, choosing 2 gives RIGHT and choosing 0 gives WRONG.
		if(choiseIndex == mCorrectIndex) {
			mState = State.RIGHT;
		} else {
			mState = State.WRONG;
		}
	}
	
	/**
	 * Stays null until setChoiseIndex runs for the first time.
	 */
	private State mState;
	public int getCorrectIndex() {
		return mCorrectIndex;
	}

	/**
	 * Changing the correct index afterwards does not recompute mState. Only the next
	 * setChoiseIndex call does that.
	 */
	public void setCorrectIndex(int correctIndex) {
		mCorrectIndex = correctIndex;
	}
	
}
