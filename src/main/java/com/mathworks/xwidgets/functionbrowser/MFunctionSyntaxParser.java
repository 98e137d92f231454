package com.mathworks.xwidgets.functionbrowser;

import com.mathworks.mlwidgets.help.HelpInfo;
import com.mathworks.mlwidgets.help.search.DocSearchResult;
import com.mathworks.util.Assert;

import java.util.Vector;

/**
 * Class for parsing a helpbrowser reference page for syntax and creating a signature for
 * function tooltips.
 */
public class MFunctionSyntaxParser {
    /*
     * Quote char.
     */
    public static String QUOTE = new String(new char[]{'"'});

    /**
     * Gets a parser for the full page of a DocSearchResult.
     * Will return null if the page could not be parsed.
     * @param result DocSearchResult to be parsed
     * @return NekoHtmlSaxParser if the file was found and parsed correctly, null
     * if the file could not be parsed or found.
     */
    public static NekoHtmlSaxParser getParser(DocSearchResult result) {
        return getParser(result.getFullUrl());
    }
    
    /**
     * Gets a parser for the location of a reference page. Will
     * return null if the page could not be parsed.
     * @param uri String location of the reference page.
     * @return NekoHtmlSaxParser that parsed the page, or null.
     */
    public static NekoHtmlSaxParser getParser(String uri) {        
        NekoHtmlSaxParser parser = new NekoHtmlSaxParser();
        
          try {
              parser.parse(uri);
          } catch (Exception ex) {
        	  System.out.println(ex);
        	  System.out.println(uri);
              // Failure is asserted and then reported as null so callers can skip the tooltip.
              Assert._assert(false);
              return null;
          }
          return parser; 
    }

    /**
     * Grabs the raw syntax for a function from it's function help page.
     * @param function name of the function
     * @return Raw syntax, unformatted. Will return null in a number of circumstances,
     * (not a function, not a mex function, multiple matching files with those names) so
     * it is expected that before anything is called this will need to be checked.
     */
    public static String getSignature(String function) {
    	// A null URL means no reference page, so no signature.
    	String uri = HelpInfo.getReferencePageUrl(function.trim());
    	if (uri == null) {
    		return null;
    	}
    	NekoHtmlSaxParser parser = getParser(uri);
    	if (parser == null) {
    		return null;
    	}
    	return parser.getSyntax();
    }
    
    /**
     * This method will retrieve the signatures for a function, parse it into 
     * the cases with appropriate arguments, and will then return the signatures formated
     * as HTML for display. If there are no signatures then this will return null.
     * @param function Function call to correspond to case.
     * @param position Which argument are we on? (zero-based)
     * @return HTML formatted version of all possible signature calls for
     * current function + position and existing arguments.
     */
    public static String createSignatureString(String function, int position) {
        Signature[] s = parseRawSignatureArray(function);
        if (s == null || s.length == 0) {
        	return null;
        }
        String ret = "<html>";
        for (int i = 0; i < s.length; i++) {
            String html = s[i].createHTML(position);
            if (html != null) {
            	ret = ret + "<div>" + html + "</div>";
            }
        }
        return ret + "</html>";
    }
    
    /**
     * given a function call, this will return an array containing the string
     * of each signature for that function call (cleaned of all extraneous info)
     * @param function name of the function
     * @return String array of valid signatures
     */
    public static Signature[] parseRawSignatureArray(String function) {
    	function = function.trim();
    	String syntax = getSignature(function);
        if (syntax == null) {
            return null;
        }
        syntax = syntax.replaceAll("(\n)", "");
        Vector a = new Vector();
        // The function name is used as a regex, so a name with regex characters splits wrongly;
        // each piece keeps the first "(...)" after an occurrence.
        String[] s = syntax.split("(" + function + ")");
        for (int i = 0; i < s.length; i++) {
             int begin = s[i].indexOf("(");
             int end = s[i].indexOf(")");
             if (begin >= 0 && end >= 0) {
            	 // Inclusive of both parens; the Signature constructor strips them again.
            	 String sig = s[i].substring(begin,end+1);
            	 if (sig != null) {
            		 a.add(sig);
            	 }
             }
        }
        Signature[] retval = new Signature[a.size()];
        for (int i = 0; i < retval.length; i++) {
        	retval[i] = new Signature(function, (String)a.elementAt(i));
        }
        return retval;
    }

    /** 
     * Inner class representing a single possible signature for a function with
     * a given current number of arguments. Will have neccesary variables to create
     * a toString method. (with 0 var arguments and no other arguments, will return
     * "")
     */
    private static class Signature {
    	//representation of arguments
    	private String[] fVariableArgs;
    	private String fOtherArgs;
    	
    	//number of arguments if fVariableArgs holds all of them, otherwise -1
    	private int fMaxArgs;

    	//function call string
    	private String fFunctionCall;
    	
    	/*
    	 * Splits the argument list of the signature; leading arguments
    	 * with valid var names become variable args, the remaining
    	 * arguments are kept as other args.
    	 */
    	public Signature(String function, String sig) {
    		fFunctionCall = function;
    		sig = sig.substring(sig.indexOf("(") + 1, sig.indexOf(")"));
    		String [] a = sig.split(",");
    		Vector v = new Vector();
    		
    		//goes through arguments and finds all that "can" be replaced
    		for (int i = 0; i < a.length; i++) {
    			a[i] = a[i].trim();
    			// Arguments are taken as variable args up to the first one not starting with a
    			// letter, e.g. "x,y,..." keeps x and y; an empty argument, as in "()", ends them too.
    			if (a[i].length() > 0 && a[i].substring(0,1).matches("[a-zA-Z]")) {
    				v.add(a[i]);
    			} else {
    				break;
    			}
    		}
    		
    		//determines whether all the arguments can be moved to variable
    		//args or if they have to be set as other args
    		if (v.size() == a.length) {
    			//all results are in
    			fMaxArgs = a.length;
    			fVariableArgs = new String[fMaxArgs];
    			for (int i = 0; i < fMaxArgs; i++) {
    				fVariableArgs[i] = (String)v.elementAt(i);
    			}
    			fOtherArgs = null;
    		} else {
    			if (v.size() > 0) {
    				//we have variable args, and other argumets
    				fMaxArgs = -1;
    				fVariableArgs = new String[v.size()];
    				for (int i = 0; i < fVariableArgs.length; i++) {
    					fVariableArgs[i] = (String)v.elementAt(i);
    				}
    				fOtherArgs= "";
    				//add remaining arguments into OtherArgs
    				for (int i = fVariableArgs.length; i < a.length-1; i++) {
    					fOtherArgs = fOtherArgs + a[i] + ",";
    				}
    				//last one without comma
    				fOtherArgs = fOtherArgs + a[a.length-1];
    			} else {
    				fMaxArgs = -1;
    				fVariableArgs = null;
    				fOtherArgs = sig;
    			}
    		}
    	}
    	/**
    	 * creates string with next valid argument (that we are on) in bold
    	 * @param num zero-based position of the current argument
    	 * @return HTML of the signature, or null if it takes too few arguments
    	 */
        public String createHTML(int num) {
           	// Signatures with a known count no greater than the position are skipped: fMaxArgs 2
           	// at position 2 returns null.
           	if (!(fMaxArgs < 1 || fMaxArgs > num)) {
            	return null;
           	}
        	// Past the named args nothing can be bolded, so the plain form is returned.
        	if (fVariableArgs == null || fVariableArgs.length <= num) {
        		return toString();
        	}
        	   String retval = fFunctionCall + "(";
        	   for (int i = 0; i < fVariableArgs.length; i++) {
        		   if (i == num) {
                       retval = retval + "<b>" + fVariableArgs[i] + "</b>,";
        		   } else {
                       retval = retval + fVariableArgs[i] + ",";
        		   }
               }
               if (fOtherArgs != null) {
                  retval = retval + fOtherArgs;
              }
              // Every argument is appended with a comma, so a trailing one is trimmed before
              // closing the paren.
              if (retval.substring(retval.length()-1).equals(",")) {
              	retval = retval.substring(0,retval.length()-1);
              }
              retval = retval + ")";
              return retval;
        }
        
        public String toString() {
        	String retval = fFunctionCall + "(";
        	if (fVariableArgs == null || fVariableArgs.length < 1) {
        		if (fOtherArgs != null) {
        			return retval + fOtherArgs + ")";
        		}
        		// No arguments of any kind yields an empty string, not "name()".
        		return "";
        	}
            for (int i = 0; i < fVariableArgs.length; i++) {
                retval = retval + fVariableArgs[i] + ",";
            }
            if (fOtherArgs != null) {
            	retval  = retval  + fOtherArgs;
            }
            if (retval.substring(retval.length()-1).equals(",")) {
            	retval = retval.substring(0,retval.length()-1);
            }
            retval = retval + ")";
       		return retval;
        }
        
        public String getFunctionCall() {
        	return fFunctionCall;
        }
    }
}
