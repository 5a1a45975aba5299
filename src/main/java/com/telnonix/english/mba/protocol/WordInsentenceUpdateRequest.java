/*
 * Builds a request that adds an example sentence for a word, carrying every value in the URL
 * query. The constructor stores its eight arguments in fields. It then appends each non-empty one
 * after the token as an encoded parameter and passes the finished URL to setAbsoluteURI. The body
 * is empty, and WordInsentenceUpdateResponse parses replies.
 */
package com.telnonix.english.mba.protocol;

import android.net.Uri;

import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.BaseJSONRequest;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WordInsentenceUpdateRequest extends BaseJSONRequest{
	
	String Token="";
	String Wordname="";
	String Sentence="";
	String Translation="";
	String Compnum="";
	String Compname="";
	String Testpart="";
	String Testnumber="";
	
	public WordInsentenceUpdateRequest(String token,String word,String sentence,String translation,String compnum,String compname,
			String testpart,String testnumber){
		Token=token;
		Wordname=word;
		Sentence=sentence;
		Translation=translation;
		Compnum=compnum;
		Compname=compname;
		Testpart=testpart;
		Testnumber=testnumber;
		
		// The token is always present and is appended without encoding.
		String strUrl="http://203.0.113.10/wordsbook/solr_add_sentence.php?token="+Token;
		// A parameter is added only when it is non-null and non-empty, so the server sees it as
		// absent rather than blank. The null test comes first, so equals is never called on null.
		if(!(Wordname==null)&&!Wordname.equals("")){
			// Uri.encode treats its second argument as extra characters to leave unescaped; here
			// those are letters, a digit and a hyphen, which it already leaves alone. For example,
			// the word "a b" adds &wordname=a%20b.
			strUrl=strUrl+ "&wordname=" + Uri.encode(Wordname,"utf-8");
			
		}
		if(!(Sentence==null)&&!Sentence.equals("")){
			
			strUrl=strUrl+ "&sentence=" + Uri.encode(Sentence,"utf-8");
			
		}
		if(!(Translation==null)&&!Translation.equals("")){
			
			strUrl=strUrl+ "&translation=" + Uri.encode(Translation,"utf-8");
			
		}
		if(!(Compnum==null)&&!Compnum.equals("")){
			strUrl=strUrl+ "&compnum=" + Uri.encode(Compnum,"utf-8");
			
		}
		if(!(Compname==null)&&!Compname.equals("")){
			strUrl=strUrl+ "&compname=" + Uri.encode(Compname,"utf-8");
			
		}
		if(!(Testpart==null)&&!Testpart.equals("")){
			strUrl=strUrl+ "&testpart=" + Uri.encode(Testpart,"utf-8");
			
		}
		if(!(Testnumber==null)&&!Testnumber.equals("")){
			strUrl=strUrl+ "&testnumber=" + Uri.encode(Testnumber,"utf-8");
			
		}
		setAbsoluteURI(strUrl);
		
	}
	/**
	 * Returns an empty string for null input, empty input or any encoding failure. Otherwise it
	 * returns the form encoding, in which spaces become +, so "a b" gives "a+b". The bytes in the
	 * platform's default charset are first read back as UTF-8, which leaves the text unchanged
	 * when that default is UTF-8.
	 */
	public static String toURLEncoded(String value) {
		if ((value == null) || (value.equals(""))) {
			return "";
		}

		try {
			String str = new String(value.getBytes(), "UTF-8");
			str = URLEncoder.encode(str, "UTF-8");
			return str;
		} catch (Exception e) {
		}
		return "";
	}
	@Override
	protected void fillBody(JSONObject root) throws JSONException {
		
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WordInsentenceUpdateResponse();
	}
}
