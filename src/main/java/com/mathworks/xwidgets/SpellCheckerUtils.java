package com.mathworks.xwidgets;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

public final class SpellCheckerUtils
{
	private static StringBuffer sBuffer;
	private static ReaderWaiter sReaderWaiter;
	/**
	 * Commented M-Content filter
	 * Extracts comments from text beginning with '%' or '%%'.
	 * Each line is trimmed before it is checked.
	 */
	public static String mFilter(String text) {
		if (text == null) return "";
		sBuffer = new StringBuffer(1024);
		// Both "\r" and "\n" are delimiters, so a CRLF pair counts as one break and blank lines
		// produce no token at all.
		StringTokenizer st = new StringTokenizer(text, "\r\n");
		while (st.hasMoreTokens()) {
			// Trimming lets indented comments match. The "%%" test must come before "%", or a
			// section line would keep one leading percent sign.
			String line = st.nextToken().trim();
			/* work on section comments first */
			if (line.startsWith("%%"))
				sBuffer.append(line.substring(2)).append("\n");
			/* look for regular comments */	
			else if (line.startsWith("%"))
				sBuffer.append(line.substring(1)).append("\n");
		}
		String result = sBuffer.toString();	
		// The buffer is static, so it is cleared after each call rather than left holding the last
		// result.
		sBuffer = null;
		return result;
	}

	/**
	 * Extracts the text content of an HTML document, one text run per line.
	 */
	public static String htmlFilter(String text) {
		if (text == null) return "";
		sBuffer = new StringBuffer(1024);
		sReaderWaiter = new ReaderWaiter();
		HTMLEditorKit.ParserCallback parserCallback = new HTMLEditorKit.ParserCallback() {
			public void handleText(char[] data, int pos) {
				sBuffer.append(new String(data)).append("\n");
			}

			// This callback is the only place that sets DONE_READING, which releases the wait
			// below.
			public void handleEndOfLineString(String data) {
				synchronized(sReaderWaiter) {
					sReaderWaiter.DONE_READING = true;
					sReaderWaiter.notifyAll();
				}
			}
		};

		try {
			// The first tag in list order that is found wins, not the earliest one in the text.
			// For example, with no "<body" but "</head>" at index 120, parsing starts at 120. If
			// no tag is found, start is 0.
			int start = -1;
			/* specific tags where the body of the document starts			 */
			String[] tags = {"<body", "</head>", "</script>"};
			String ltext = text.toLowerCase();
			for (int i = 0; i < tags.length; i++) {
				start = ltext.indexOf(tags[i]);
				if (start != -1)
					break;
				else if (i == tags.length - 1)
					start = 0;
			}
			
			File tmpFile = File.createTempFile("SpellCheckerTempFile", ".html");
			PrintWriter pw = new PrintWriter(new FileWriter(tmpFile));
			pw.print(text.substring(start));
			pw.close();
			FileReader reader = new FileReader(tmpFile);
			new ParserDelegator().parse(reader, parserCallback, false);
			reader.close();
			tmpFile.delete();
			// Each wait returns after at most 60000 ms, and the flag is checked again.
			synchronized(sReaderWaiter) {
				try {
					while (!sReaderWaiter.DONE_READING)
						sReaderWaiter.wait(60000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After any exception this returns whatever text was collected before it.
		String result = sBuffer.toString();	
		sBuffer = null;
		return result;
	}
}
