/*
 * Declares an indexed sequence of pictures, where each position pairs a picture name with its byte
 * data and can be read, replaced, inserted or removed.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IByteArray;

public interface IPictureSequenceObject {
	
	public int getNPictures();
	
	public IByteArray getNthPictureData(int index);
	
	public String getNthPictureName(int index);
	
	public void setNthPictureData(int index, String pictureName, IByteArray pictureData);
	
	public void insertPicture(int index, String pictureName, IByteArray pictureData);
	
	public void removeNthPicture(int index);
	
	public void removeAllPictures();

}
