package com.lanvirio.mobileauth.otp.loaders.kba;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A knowledge-based-authentication question and the answer given to it (null until answered).
 */
@Getter
@Setter
@ToString(exclude = "answer")
@NoArgsConstructor
@AllArgsConstructor
public class KbaQuestionAnswer implements Serializable {

    private static final long serialVersionUID = 1L;

    private String question;
    private String answer;
}
