/*
 * Maps one row of public.kba_details, which holds a question, its answer and an end-user key for a
 * customer, with kba_detail_id as a further numeric column. The copy constructor, from() and
 * into() copy values between IKbaDetails implementations, and each carries all five fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IKbaDetails;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "kba_details", schema = "public")
public class KbaDetails implements IKbaDetails {

	private static final long serialVersionUID = 1L;

	private String question;
	private String answer;
	private String endUserKey;
	private Long kbaDetailId;
	private Long customerId;

	public KbaDetails() {}

	/**
	 * Mind the argument order: customerId comes first here but last in the five-value constructor.
	 * kbaDetailId is left null.
	 */
	public KbaDetails(Long customerId, String endUserKey, String question, String answer) {
		this.question = question;
		this.answer = answer;
		this.endUserKey = endUserKey;
		this.customerId = customerId;
	}

	public KbaDetails(IKbaDetails value) {
		this.question = value.getQuestion();
		this.answer = value.getAnswer();
		this.endUserKey = value.getEndUserKey();
		this.kbaDetailId = value.getKbaDetailId();
		this.customerId = value.getCustomerId();
	}

	public KbaDetails(
		String question,
		String answer,
		String endUserKey,
		Long kbaDetailId,
		Long customerId
	) {
		this.question = question;
		this.answer = answer;
		this.endUserKey = endUserKey;
		this.kbaDetailId = kbaDetailId;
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

	@Column(name = "answer")
	@Override
	public String getAnswer() {
		return this.answer;
	}

	@Override
	public void setAnswer(String answer) {
		this.answer = answer;
	}

	@Column(name = "end_user_key")
	@Override
	public String getEndUserKey() {
		return this.endUserKey;
	}

	@Override
	public void setEndUserKey(String endUserKey) {
		this.endUserKey = endUserKey;
	}

	/**
	 * No generator is attached, so this value comes only from a constructor, setKbaDetailId or
	 * from().
	 */
	@Column(name = "kba_detail_id", nullable = false, precision = 64)
	@Override
	public Long getKbaDetailId() {
		return this.kbaDetailId;
	}

	@Override
	public void setKbaDetailId(Long kbaDetailId) {
		this.kbaDetailId = kbaDetailId;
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

	/**
	 * Leaves the answer out of the printed text. For question Pet?, key u1, id 7 and customer 3,
	 * it gives KbaDetails (Pet?, u1, 7, 3).
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("KbaDetails (");

		sb.append(question);
		sb.append(", ").append(endUserKey);
		sb.append(", ").append(kbaDetailId);
		sb.append(", ").append(customerId);

		sb.append(")");
		return sb.toString();
	}

	@Override
	public void from(IKbaDetails from) {
		setQuestion(from.getQuestion());
		setAnswer(from.getAnswer());
		setEndUserKey(from.getEndUserKey());
		setKbaDetailId(from.getKbaDetailId());
		setCustomerId(from.getCustomerId());
	}

	/**
	 * Returns the target after its from() has copied all five values from this object.
	 */
	@Override
	public <E extends IKbaDetails> E into(E into) {
		into.from(this);
		return into;
	}
}
