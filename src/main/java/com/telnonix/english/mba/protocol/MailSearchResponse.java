/*
 * Turns the XML message list into Comment objects. extractBody reads totalPage once, then walks
 * the body's direct children and builds one Comment for each row element, each stamped with that
 * page total. Each sub-tag is read in its own try block, so a missing or malformed tag leaves only
 * that field at its default and the row is still added.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.entity.Comment;
import com.telnonix.english.mba.frame.protocol.BaseXMLResponse;
import com.telnonix.english.mba.frame.util.Utility;
import com.telnonix.english.mba.frame.util.kXMLElement;

import java.util.ArrayList;
import java.util.Vector;

public class MailSearchResponse extends BaseXMLResponse{
	/**
	 * Created empty in the constructor and appended to on each extractBody call, so parsing twice
	 * on one object accumulates rows.
	 */
	public ArrayList<Comment> Comments;
	public int total;
	public MailSearchResponse(){
		this.Comments=new ArrayList<Comment>();
	}
	@Override
	protected boolean extractBody(kXMLElement headerEleemnt,
			kXMLElement bodyElement) {
		
		Vector rankVector = bodyElement.getChildren();
		//对当页总数进行处理
		total = Integer.parseInt(Utility.getSubTagContent(bodyElement,"totalPage"));
		
		// totalPage is parsed before the loop with no try block, so a non-numeric value throws
		// NumberFormatException out of extractBody before any row is read.
		for(int i=0;i<rankVector.size();i++){
			
			kXMLElement ranKXMLElement = (kXMLElement) rankVector.elementAt(i);
			
			// Children with other tag names, such as totalPage itself, are skipped.
			if(ranKXMLElement.getTagName().equals("row")){
				Comment Comment1 = new Comment();
				
				try{
					Comment1.id =Integer.parseInt((Utility.getSubTagContent(ranKXMLElement,"id")));
				}catch(Exception e){
					
				}
				
				try{
					Comment1.userid = Utility.getSubTagContent(ranKXMLElement,"userId");
				}catch(Exception e){
					
				}
				try{
					Comment1.username = Utility.getSubTagContent(ranKXMLElement,"userName");
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					Comment1.imgsrc = Utility.getSubTagContent(ranKXMLElement,"imgSrc");
				}catch(Exception e){
					
				}
				try{
					String temp = Utility.getSubTagContent(ranKXMLElement,"shuoShuo");
					// Keeps only the text after the last colon: "name:hello" gives "hello". Text
					// with no colon stays whole, because lastIndexOf returns -1 and substring then
					// starts at 0.
					Comment1.body = temp.substring(temp.lastIndexOf(":")+1);
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					Comment1.flag = Integer.parseInt(Utility.getSubTagContent(ranKXMLElement,"flg"));
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					Comment1.date = Utility.getSubTagContent(ranKXMLElement,"createDate");
				}catch(Exception e){
					e.printStackTrace();
				}
				Comment1.totalPage = total;
				Comments.add(Comment1);
			}
		}
		return true;
	}

}
