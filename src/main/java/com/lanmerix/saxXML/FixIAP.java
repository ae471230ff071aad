/*
 * Plain holder for one FixIAP record: a device id and four values, all kept as the trimmed text
 * SaxReadxml read. Any number conversion happens in the code that reads them, and fields never
 * given stay null.
 */
package com.lanmerix.saxXML;

public class FixIAP {
	private String Device;
	private String Num_Add;
	private String Slot_Unlock;
	private String Num_Count;
	private String Emblem_Add;

	public String getDevice() {
		return Device;
	}

	public void setDevice(String device) {
		Device = device;
	}

	public String getNum_Add() {
		return Num_Add;
	}

	public void setNum_Add(String num_Add) {
		Num_Add = num_Add;
	}

	public String getSlot_Unlock() {
		return Slot_Unlock;
	}

	public void setSlot_Unlock(String slot_Unlock) {
		Slot_Unlock = slot_Unlock;
	}

	public String getNum_Count() {
		return Num_Count;
	}

	public void setNum_Count(String num_Count) {
		Num_Count = num_Count;
	}

	public String getEmblem_Add() {
		return Emblem_Add;
	}

	public void setEmblem_Add(String emblem_Add) {
		Emblem_Add = emblem_Add;
	}
}
