/*
 * Serializable value holding one consonant image's drawable resource id and a list of further
 * entries of the same type, so the whole structure can be written out.
 */
package com.lanvezo.consonants.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class Consonants_VO implements Serializable{
	

/**
 * Drawable resource id, which the grid adapter passes to setImageResource.
 */
int con_img;
ArrayList<Consonants_VO> mArrayList;

public ArrayList<Consonants_VO> getmArrayList() {
	return mArrayList;
}

public void setmArrayList(ArrayList<Consonants_VO> mArrayList) {
	this.mArrayList = mArrayList;
}

public int getCon_img() {
	return con_img;
}

public void setCon_img(int con_img) {
	this.con_img = con_img;
}

}
