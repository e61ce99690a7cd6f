package com.lanvirio.mobileauth.otp.business;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.draw.LineSeparator;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.awt.Color;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class BasePdfHandler is responsible for generating pdf reports.
 *
 */
public abstract class BasePdfHandler {

    /**
     * The cat font.
     */
    Font catFont = new Font(Font.TIMES_ROMAN, 15, Font.ITALIC | Font.UNDERLINE, Color.BLACK);

    /**
     * The cat font in.
     */
    Font catFontIn = new Font(Font.TIMES_ROMAN, 12, Font.NORMAL, Color.BLACK);

    /**
     * The red font.
     */
    Font redFont = new Font(Font.TIMES_ROMAN, 8, Font.NORMAL, Color.RED);

    /**
     * The thead font.
     */
    Font theadFont = new Font(Font.TIMES_ROMAN, 9, Font.BOLD, Color.DARK_GRAY);

    /**
     * The cell font.
     */
    Font cellFont = new Font(Font.TIMES_ROMAN, 8, Font.NORMAL);

    /**
     * The result display.
     */
    Font resultDisplay = new Font(Font.HELVETICA, 15, Font.BOLD, Color.BLACK);

    /**
     * The Constant LOGGER.
     */
    private static final Logger LOGGER = LogManager.getLogger(PdfHandler.class.getName());
    /**
     * The pdf title logo.
     */
    private String pdfTitleLogo;

    /**
     * Adds the logo to document.
     *
     * @param document the document
     * @param img      the img
     * @throws IOException         Signals that an I/O exception has occurred.
     * @throws BadElementException the bad element exception
     * @throws DocumentException   the document exception
     */
    public abstract void addLogoToDocument(Document document, String img)
            throws IOException, BadElementException, DocumentException;

    /**
     * Adds the meta data to document.
     *
     * @param document the document
     * @param title    the title
     * @param subject  the subject
     * @param keywords the keywords
     */
    public void addMetaDataToDocument(Document document, String title, String subject, String keywords) {
        LOGGER.debug("adding MetaData To Document");
        // title, subject and keywords are message keys resolved through Messages, not literal
        // text.
        document.addTitle(Messages.getMessage(title));
        document.addSubject(Messages.getMessage(subject));
        document.addKeywords(Messages.getMessage(keywords));
        // Author and creator are fixed for every document.
        document.addAuthor("admin@vendor.example");
        document.addCreator("Acme");
        // The creation date is stamped when this method runs.
        document.addCreationDate();
    }

    /**
     * Small paragraph.
     *
     * @return the paragraph
     */
    public Paragraph smallParagraph() {
        // Two nested paragraphs, each holding a single space, so each takes up a line and gives a
        // small vertical gap.
        Paragraph emptyLineSmall = new Paragraph();
        for (int i = 0; i < 2; i++) {
            emptyLineSmall.add(new Paragraph(" "));
        }
        return emptyLineSmall;
    }

    /**
     * Large paragraph.
     *
     * @return the paragraph
     */
    public Paragraph largeParagraph() {
        // Five space-only paragraphs give the larger gap. The loop count alone sets the difference
        // from smallParagraph.
        Paragraph emptyLine = new Paragraph();
        for (int i = 0; i < 5; i++) {
            emptyLine.add(new Paragraph(" "));
        }
        return emptyLine;
    }

    /**
     * Adds the line separator.
     *
     * @param document the document
     * @throws DocumentException the document exception
     */
    public void addLineSeparator(Document document) throws DocumentException {
        LineSeparator sep = new LineSeparator();
        // The negative offset draws the rule 10 points below the current baseline, not on it, so
        // it does not strike through the preceding text.
        sep.setOffset(-10);
        document.add(sep);
    }

    /**
     * Adds the title to document.
     *
     * @param document the document
     * @param title    the title
     * @throws DocumentException the document exception
     */
    public abstract void addTitleToDocument(Document document, String title) throws DocumentException;

    /**
     * Adds the sub title to document.
     *
     * @param document the document
     * @param subTitle the sub title
     * @throws DocumentException the document exception
     */
    public abstract void addSubTitleToDocument(Document document, String subTitle) throws DocumentException;

    /**
     * Creates the pdf headers.
     *
     * @param document       the document
     * @param emailHeaderKey the email header key
     * @param typeHeaderKey  the type header key
     * @param dateHeaderKey  the date header key
     */
    public abstract void createPdfHeaders(Document document, String emailHeaderKey, String typeHeaderKey,
                                          String dateHeaderKey);

    /**
     * Display message in PDF.
     *
     * @param doc     the doc
     * @param message the message
     * @throws DocumentException the document exception
     */
    public void displayMessageInPdf(Document doc, String message) throws DocumentException {
        // Six leading spaces indent the message. A fresh grey 12-point font is built on each call,
        // so the shared font fields are not touched.
        doc.add(new Paragraph("      " + message, new Font(Font.TIMES_ROMAN, 12, Font.NORMAL, Color.GRAY)));
        doc.add(new Chunk());
    }


    /**
     * Adds the footer.
     *
     * @param document the document
     * @throws DocumentException the document exception
     */
    public abstract void addFooter(Document document) throws DocumentException;
}
