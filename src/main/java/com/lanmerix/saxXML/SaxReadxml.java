package com.lanmerix.saxXML;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxReadxml {

	/**
	 * Parses an XML stream with SAX into FixIAP records, one per FixIAP element, each filled from
	 * its Device, Num_Add, Slot_Unlock, Num_Count and Emblem_Add children. The handler gathers
	 * text between tags and applies it at each end tag, and the caller gets the handler's list
	 * once parsing ends.
	 */
	public static List<FixIAP> saxXml(InputStream inputStream)
			throws ParserConfigurationException, SAXException, IOException {
		FixIAPHandler handler = new FixIAPHandler();
		SAXParserFactory.newInstance().newSAXParser().parse(inputStream, handler);
		// Reached only when parsing succeeds; a parse or I/O exception skips this close and leaves
		// the stream to the caller.
		inputStream.close();
		return handler.FixIAPs;
	}

	private static class FixIAPHandler extends DefaultHandler {
		private final List<FixIAP> FixIAPs = new ArrayList<FixIAP>();
		private final StringBuilder text = new StringBuilder();
		private FixIAP fixiap;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			if (qName.equals("FixIAP")) {
				fixiap = new FixIAP();
			}
			// Clearing on every start tag means a child's value holds only its own text, so
			// <Num_Add> 5500 </Num_Add> ends as "5500" after the trim.
			text.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			// SAX may deliver one element's text in several calls, so pieces are appended rather
			// than replaced.
			text.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			String value = text.toString().trim();
			if (qName.equals("FixIAP")) {
				// A new FixIAP start replaces fixiap, so child values always go to the most
				// recently opened record.
				FixIAPs.add(fixiap);
			} else if (qName.equals("Device")) {
				fixiap.setDevice(value);
			} else if (qName.equals("Num_Add")) {
				fixiap.setNum_Add(value);
			} else if (qName.equals("Slot_Unlock")) {
				fixiap.setSlot_Unlock(value);
			} else if (qName.equals("Num_Count")) {
				fixiap.setNum_Count(value);
			} else if (qName.equals("Emblem_Add")) {
				fixiap.setEmblem_Add(value);
			}
		}
	}
}
