/*
 * Maps public.kba_questions, which pairs a customer id with a question text. Those two values are
 * copied to and from any IKbaQuestions through the copy constructor, from() and into().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IKbaQuestions;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "kba_questions", schema = "public")
public class KbaQuestions implements IKbaQuestions {

	private static final long serialVersionUID = 1L;

	private Long customerId;
	private String question;

	public KbaQuestions() {}

	public KbaQuestions(IKbaQuestions value) {
		this.customerId = value.getCustomerId();
		this.question = value.getQuestion();
	}

	public KbaQuestions(Long customerId, String question) {
		this.customerId = customerId;
		this.question = question;
	}

	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "question")
	@Override
	public String getQuestion() {
		return this.question;
	}

	@Override
	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * Prints the customer id, then the question, for example KbaQuestions (3, Pet?), and shows
	 * null as the word null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("KbaQuestions (");

		sb.append(customerId);
		sb.append(", ").append(question);

		sb.append(")");
		return sb.toString();
	}

	@Override
	public void from(IKbaQuestions from) {
		setCustomerId(from.getCustomerId());
		setQuestion(from.getQuestion());
	}

	/**
	 * Hands back the same target after its from() has taken both values from this object.
	 */
	@Override
	public <E extends IKbaQuestions> E into(E into) {
		into.from(this);
		return into;
	}
}
