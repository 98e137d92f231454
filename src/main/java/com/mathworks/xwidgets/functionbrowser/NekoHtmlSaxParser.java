/*
 * Walks one HTML help page with NekoHTML's Xerces-based parser and extracts what an index needs: a
 * section, a title, syntax text, a description and the flattened body text. Element and comment
 * callbacks set boolean context flags and choose a slot in fFieldInfo. characters then sends each
 * text chunk into those slots and into the table or body buffer, depending on the flags.
 * endDocument merges the slots into fSection and fTitle using fixed fallback orders. The getters
 * and readyToIndex are meant to be read after that, since fTitle and fSection stay null until
 * endDocument runs.
 */
package com.mathworks.xwidgets.functionbrowser;

import org.apache.xerces.parsers.AbstractSAXParser;
import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.apache.xerces.xni.XNIException;
import org.cyberneko.html.HTMLConfiguration;

public class NekoHtmlSaxParser extends AbstractSAXParser {

    public boolean fInHeader = false;
    public boolean fInBody = false;
    public boolean fInTitle = false;
    public boolean fInSeeAlso = false;
    public boolean fIgnoreNextH2 = false;
    public boolean fInScript = false;
    public boolean fInTable = false;
    public boolean fInPrevNext = false;
    public boolean fInCopyright = false;
    public boolean fInSyntax = false;
    public boolean fInDescription = false;

    /**
     * Index of the fFieldInfo slot that receives heading-tag text, or -1 for none; it is cleared
     * at every start tag but not at the heading's end tag, so in "<h1>plot</h1> x <p>" the text "
     * x " is also appended to the H1 slot.
     */
    public int fCurrentTagField = -1;
    /**
     * Slot chosen by an h1 or h2 marker comment, or -1; it is cleared only by the next comment of
     * any kind, so capture runs across elements until then.
     */
    public int fCurrentCommentField = -1;

    public final static String HEADER = "head";
    public final static String BODY = "body";
    public final static String TITLE = "title";
    public final static String ANCHOR = "a";
    public final static String TABLE = "table";
    public final static String IMAGE = "img";
    public final static String FRAMESET = "frameset";

    public final static String IMAGE_SOURCE = "src";
    public final static String NAME = "name";

    public final static String SEE_ALSO = "seeal_sec";
    public final static String SCRIPT = "script";

    public final static String H1 = "h1";
    public final static String H2 = "h2";
    public final static String H3 = "h3";

    public final static String DOCNAME = "DOCNAME:";
    public final static String CHAPNAME = "CHAPNAME:";
    public final static String CHUNKNAME = "CHUNKNAME:";
    public final static String FNAME = "FNAME:";

    public final static char NBSP = (char)160;

    /**
     * One slot per *_SOURCE index below, where null means nothing has been captured yet; the shown
     * code never clears the slots, so a second parse on the same instance starts from the first
     * page's values.
     */
    public String[] fFieldInfo = new String[12];

    public final static int DOCNAME_SOURCE = 0;
    public final static int CHAPNAME_SOURCE = 1;
    public final static int CHUNKNAME_SOURCE = 2;
    public final static int FNAME_SOURCE = 3;
    /**
     * Slots 4 through 9 are scanned in index order as the last title fallback in endDocument, so
     * their numbering is also their priority.
     */
    public final static int H1_COMMENT_SOURCE = 4;
    public final static int H1_TAG_SOURCE = 5;
    public final static int H2_COMMENT_SOURCE = 6;
    public final static int H2_TAG_SOURCE = 7;
    public final static int H3_TAG_SOURCE = 8;
    public final static int TITLE_TAG_SOURCE = 9;
    public final static int SYNTAX_SOURCE = 10;
    public final static int DESCRIPTION_SOURCE = 11;

    /**
     * Non-null only between a table's start tag and its end tag, or until a b_prev.gif image drops
     * it.
     */
    public StringBuffer fTableContent = null;
    public StringBuffer fBodyContent = null;

    public String fSection;
    public String fTitle;
    public String fSyntax;
    public String fDescription;

    public boolean fReference = false;
    public boolean fDoNotIndex = false;

    /**
     * HTMLConfiguration supplies NekoHTML's HTML scanner, so malformed HTML still arrives as
     * Xerces element, text and comment events.
     */
    public NekoHtmlSaxParser() {
        super(new HTMLConfiguration());
        fBodyContent = new StringBuffer();
    }

    public void characters(XMLString text, Augmentations augmentations) throws XNIException {

        String chars = text.toString().replace(NBSP, ' ');  // all NBSP to regular spaces

        // Ignores empty chunks so they never turn a null slot into an empty string.
        if (chars.length() == 0) {
            return;
        }

        // If a tag field and a comment field are both active, the higher index wins and gets the
        // text alone, e.g. H1 tag slot 5 beats H1 comment slot 4.
        int field = Math.max(fCurrentTagField, fCurrentCommentField);
        if (field > -1) {
            if (fFieldInfo[field] == null) {
                fFieldInfo[field] = chars;
            }
            else {
                fFieldInfo[field] = fFieldInfo[field] + chars;
            }
        }

        // Syntax chunks are joined with a newline, unlike the other fields, and this capture runs
        // alongside the heading capture, so one chunk can land in both.
        if (fInSyntax) {
            if (fFieldInfo[SYNTAX_SOURCE] == null) {
                fFieldInfo[SYNTAX_SOURCE] = chars;
            }
            else {
                fFieldInfo[SYNTAX_SOURCE] = fFieldInfo[SYNTAX_SOURCE] + "\n" + chars;
            }
        }

        if (fInDescription) {
            if (fFieldInfo[DESCRIPTION_SOURCE] == null) {
                fFieldInfo[DESCRIPTION_SOURCE] = chars;
            }
            else {
                fFieldInfo[DESCRIPTION_SOURCE] = fFieldInfo[DESCRIPTION_SOURCE] + chars;
            }
        }

        // Title text goes only to its slot and never into the body, because body appending sits in
        // the else branch.
        if (fInTitle) {
            if (fFieldInfo[TITLE_TAG_SOURCE] == null) {
                fFieldInfo[TITLE_TAG_SOURCE] = chars;
            }
            else {
                fFieldInfo[TITLE_TAG_SOURCE] = fFieldInfo[TITLE_TAG_SOURCE] + chars;
            }

            //If we've got a Table of Contents or Index page
            //then we need to make sure we don't index that
            //page.
            final String upper = chars.toUpperCase();
            // The upper-case test is per chunk, so a marker split across two characters calls is
            // not detected.
            if (upper.indexOf(": TABLE OF CONTENTS") >= 0
             || upper.indexOf(": INDEX") >= 0) {
                fDoNotIndex = true;
            }
            
        }
        else if (includeText()) {
            appendContent(chars);
        }
    }

    public void appendContent(String content) {
        if (fInPrevNext || fInCopyright) {
           //Ignore it 
        }
        else if (fInTable && fTableContent != null) {
            fTableContent.append(content);
        }
        else if (fBodyContent != null) {
            fBodyContent.append(content);
        }
    }

    /**
     * Body text counts only inside body and outside see-also sections and scripts.
     */
    public boolean includeText() {
        return fInBody && !fInSeeAlso && !fInScript;
    }

    /**
     * fIgnoreNextH2 lasts only until the next start tag, so the see-also anchor shields only an h2
     * comment that comes before any other element opens.
     */
    public void resetTagFlags() {
        fIgnoreNextH2 = false;
        fCurrentTagField = -1;
    }

    @Override
    public void startElement(QName qName, XMLAttributes attributes, Augmentations augmentations) {
        // Clearing first makes any nested or following tag stop heading capture.
        resetTagFlags();
        // A meta tag whose name is chunktype and whose content is refpage, in any case, marks the
        // page as a reference page.
        if (qName.rawname.equalsIgnoreCase("meta")) {
            final String name = attributes.getValue("name");
            final String content = attributes.getValue("content");
            if (name != null && name.equalsIgnoreCase("chunktype") &&
                content != null && content.equalsIgnoreCase("refpage")) {
                fReference = true;
            }
        }
        else if (qName.rawname.equalsIgnoreCase(HEADER)) {
            fInHeader = true;
        }
        else if (qName.rawname.equalsIgnoreCase(BODY)) {
            fInBody = true;
        }
        else if (fInHeader && qName.rawname.equalsIgnoreCase(TITLE)) {
            fInTitle = true;
        }
        else if (qName.rawname.equalsIgnoreCase(FRAMESET)) {
            fDoNotIndex = true;
        }
        else if (fInBody) {
            startBodyElement(qName, attributes, augmentations);
        }
        super.startElement(qName, attributes, augmentations);
    }

    public void startBodyElement(QName qName, XMLAttributes attributes, Augmentations augmentations) {
        // A space is appended before every body element so words from neighbouring elements do not
        // merge, e.g. "<td>a</td><td>b</td>" yields " a b".
        appendContent(" ");

        if (qName.rawname.equalsIgnoreCase(ANCHOR)) {
            String name = attributes.getValue(NAME);
            // Entering see-also hides body text through includeText until a later h2 marker
            // comment ends it.
            if (name != null && name.equalsIgnoreCase(SEE_ALSO)) {
                fInSeeAlso = true;
                fIgnoreNextH2 = true;
            }
        }
        else if (qName.rawname.equalsIgnoreCase(SCRIPT)) {
            fInScript = true;
        }
        else if (qName.rawname.equalsIgnoreCase(H1)) {
            // Only the first h1 is captured, since later ones find the slot already filled; h2 and
            // h3 follow the same rule.
            if (fFieldInfo[H1_TAG_SOURCE] == null) {
                fCurrentTagField = H1_TAG_SOURCE;
            }
        }
        else if (qName.rawname.equalsIgnoreCase(H2)) {
            // An h2 ends the description capture that the closing h1 started.
            fInDescription = false;
            if (fFieldInfo[H2_TAG_SOURCE] == null) {
                fCurrentTagField = H2_TAG_SOURCE;
            }
        }
        else if (qName.rawname.equalsIgnoreCase(H3)) {
            if (fFieldInfo[H3_TAG_SOURCE] == null) {
                fCurrentTagField = H3_TAG_SOURCE;
            }
        }
        else if (qName.rawname.equalsIgnoreCase(TABLE)) {
            // Each table gets a fresh buffer, so its text reaches the body only when the table
            // closes.
            fInTable = true;
            fTableContent = new StringBuffer();
        }
        else if (qName.rawname.equalsIgnoreCase(IMAGE)) {
            String source = attributes.getValue(IMAGE_SOURCE);
            // A b_prev.gif image marks the table as previous/next navigation; dropping the buffer
            // means nothing is flushed at its end, and fInPrevNext mutes text until then.
            if (source != null && source.equalsIgnoreCase("b_prev.gif")) {
                fInPrevNext = true;
                fTableContent = null;
            }
        }
        else if (qName.rawname.equalsIgnoreCase("p")) {
            String clazz = attributes.getValue("class");
            if (clazz != null && clazz.equalsIgnoreCase("copy")) {
                fInCopyright = true;
            }
            else if (clazz != null && clazz.equalsIgnoreCase("synopsis")) {
                fInSyntax = true;
            }
        }
    }

    public void endElement(QName qName, Augmentations augmentations) throws XNIException {
        // Checked before the other cases, so an h2 that closes while in syntax only ends the
        // syntax and field capture, leaving the remaining flags as they are.
        if (qName.rawname.equalsIgnoreCase(H2) && fInSyntax) {
           fCurrentTagField = -1;
           fInSyntax = false;
        }
        else if (qName.rawname.equalsIgnoreCase(HEADER)) {
            fInHeader = false;
        }
        else if (qName.rawname.equalsIgnoreCase(BODY)) {
            fInBody = false;
        }
        else if (fInHeader && qName.rawname.equalsIgnoreCase(TITLE)) {
            fInTitle = false;
        }
        else if (qName.rawname.equalsIgnoreCase(SCRIPT)) {
            fInScript = false;
        }
        else if (qName.rawname.equalsIgnoreCase(TABLE)) {
            fInTable = false;
            // Navigation tables are discarded; other table text is flushed through appendContent,
            // which now sends it to the body because fInTable is already false.
            if (!fInPrevNext && fTableContent != null) {
                appendContent(fTableContent.toString());
            }
            // Both table states reset here, so navigation muting ends with the enclosing table.
            fInPrevNext = false;
            fTableContent = null;
        }
        else if (qName.rawname.equalsIgnoreCase("p")) {
            // A synopsis paragraph's end also ends the syntax capture.
            fInCopyright = false;
            fInSyntax = false;
        }
        else if (qName.rawname.equalsIgnoreCase(H1)) {
            // Closing an h1 starts description capture, which runs until the next h2 starts.
            fInDescription = true;
        }
    }

    public void resetCommentFlag() {
        fCurrentCommentField = -1;
    }
    
    @Override
    public void comment(XMLString text, Augmentations augmentations) {
        // Any comment ends the previous comment capture, even one that matches none of the markers
        // below.
        resetCommentFlag();
        final String comment = text.toString().trim();
        // The comment is trimmed and compared ignoring case, so "<!-- H1 -->" matches.
        if (comment.equalsIgnoreCase(H1)) {
            if (fFieldInfo[H1_COMMENT_SOURCE] == null) {
                fCurrentCommentField = H1_COMMENT_SOURCE;
            }
        }
        else if (comment.equalsIgnoreCase(H2)) {
            // An h2 marker ends the see-also section, unless it directly follows the see-also
            // anchor with no other start tag in between.
            if (!fIgnoreNextH2) {
                fInSeeAlso = false;
            }
            if (fFieldInfo[H2_COMMENT_SOURCE] == null) {
                fCurrentCommentField = H2_COMMENT_SOURCE;
            }
        }
        else if (comment.toUpperCase().startsWith(DOCNAME)) {
            // The prefix is matched on an upper-case copy but cut from the original by length,
            // e.g. "docname: Guide" stores "Guide".
            fFieldInfo[DOCNAME_SOURCE] = comment.substring(DOCNAME.length()).trim();
        }
        else if (comment.toUpperCase().startsWith(CHAPNAME)) {
            final String name = comment.substring(CHAPNAME.length()).trim();
            fFieldInfo[CHAPNAME_SOURCE] = name;

            //If we've got an Index page
            //then we need to make sure we don't index that
            //page.
            if (name.toUpperCase().indexOf(": INDEX") >= 0) {
                fDoNotIndex = true;
            }
        }
        else if (comment.toUpperCase().startsWith(CHUNKNAME)) {
            fFieldInfo[CHUNKNAME_SOURCE] = comment.substring(CHUNKNAME.length()).trim();
        }
        else if (comment.toUpperCase().startsWith(FNAME)) {
            fFieldInfo[FNAME_SOURCE] = comment.substring(FNAME.length()).trim();
        }
        super.comment(text, augmentations);

    }

    /**
     * Cuts at the first "::" and trims, e.g. "plot :: Functions" gives "plot"; without "::" the
     * value is returned untrimmed, and null stays null.
     */
    public String cleanupField(final String field) {
        if (field == null) {
            return null;
        }

        final int index = field.indexOf("::");
        if (index >= 0) {
            return field.substring(0, index).trim();
        }
        else {
            return field;
        }
    }
    
    @Override
    public void endDocument(Augmentations augmentations) throws XNIException {
        // The base class finishes its own end-of-document handling before the fields are derived.
        super.endDocument(augmentations);
        
        //Get the raw title and parse out part in the parenthesis
        final String title = fFieldInfo[TITLE_TAG_SOURCE];
        String temp = null;
        String n = null;
        int index = -1;
    
        // For "plot :: Functions (MATLAB)", n becomes "MATLAB", temp becomes "plot :: Functions "
        // and index becomes 5, giving the section "Functions" and the title "plot" below.
        if (title != null) {
             temp = title.trim();
             int left = temp.lastIndexOf("(");
             int right = temp.lastIndexOf(")");
             if (left >= 0 && right > left) {
                 n = temp.substring(left + 1, right);
                 temp = temp.substring(0, left);
             }
      
             //Look for the :: and parse out the sections and title
             index = temp.indexOf("::");
        }

        //The section comes from the CHAPNAME comment, falling back
        //to the part of the title after the "::".
        fSection = cleanupField(fFieldInfo[CHAPNAME_SOURCE]);
        // The title-derived section is used only when CHAPNAME is missing or blank.
        if (title != null && (fSection == null || fSection.trim().length() == 0)) {
            if (index > -1) {
                fSection = temp.substring(index + 2).trim();
            }
            else {
                fSection = temp;
            }
        }
        if (fSection != null) {
            fSection = fSection.trim();
        }

        //Now deal with the title: CHUNKNAME, then FNAME, then the <title>
        //text, then the heading fields.
        if (fFieldInfo[CHUNKNAME_SOURCE] != null && fFieldInfo[CHUNKNAME_SOURCE].trim().length() > 0) {
            fTitle = cleanupField(fFieldInfo[CHUNKNAME_SOURCE]);
        }
        else if (fFieldInfo[FNAME_SOURCE] != null && fFieldInfo[FNAME_SOURCE].trim().length() > 0) {
            fTitle = cleanupField(fFieldInfo[FNAME_SOURCE]);
        }
        // Once a title text exists, fTitle is set here even if it is empty, so the heading scan
        // below runs only for pages with no title text.
        if (title != null && fTitle == null) {
            if (index > -1) {
                fTitle = temp.substring(0, index).trim();
            }
            else {
                //No double colon so use the entire string.
                fTitle = temp;
            }
        }
        if (fTitle == null) {
            for (int i = H1_COMMENT_SOURCE; i <= TITLE_TAG_SOURCE; i++) {
                if (fFieldInfo[i] != null && fFieldInfo[i].trim().length() > 0) {
                    fTitle = cleanupField(fFieldInfo[i]);
                    break;
                }
            }
        }
        if (fTitle != null) {
            fTitle = fTitle.trim();
        }

        //Now handle the section parameter (the chapter name)
        if (fSection == null || fSection.trim().length() == 0 || (fTitle != null && fSection.equalsIgnoreCase(fTitle))) {
            if (fFieldInfo[DOCNAME_SOURCE] != null) {
                fSection = cleanupField(fFieldInfo[DOCNAME_SOURCE]);
            }
            else if (n != null) {
                fSection = n.trim();
            }
            else if (title != null) {
                fSection = temp.trim();
            }
        }

        //Now have the syntax
        fSyntax = fFieldInfo[SYNTAX_SOURCE];

        //And finally the description
        fDescription = fFieldInfo[DESCRIPTION_SOURCE];
    }

    public String getSection() {
        return fSection;
    }

    public String getTitle() {
        return fTitle;
    }

    public String getSyntax() {
        return fSyntax;
    }

    public String getDescription() {
        return fDescription;
    }

    public String getBody() {
        // Each run of whitespace collapses to one space; the result is not trimmed, so it usually
        // starts with a space.
        return fBodyContent.toString().replaceAll("\\s+", " ");
    }

    public boolean isReferencePage() {
        return fReference;
    }

    /**
     * A page qualifies only with a non-blank title and section and no do-not-index signal, which
     * comes from a frameset, a table-of-contents or index title, or an index chapter name.
     */
    public boolean readyToIndex() {
        return !fDoNotIndex &&
               fTitle != null &&
               fTitle.trim().length() > 0 &&
               fSection != null &&
               fSection.trim().length() > 0;
    }
}
