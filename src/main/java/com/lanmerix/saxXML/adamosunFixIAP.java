/*
 * Downloads an XML list of device entries over HTTP and parses it with SaxReadxml; each entry
 * whose device text contains the given id has its four values parsed as integers into static
 * fields of EW4Activity, and if none match, DeviceNotMatch is reported.
 */
package com.lanmerix.saxXML;

import android.test.AndroidTestCase;

import com.lanmerix.ew4.uc.EW4Activity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class adamosunFixIAP extends AndroidTestCase {

	public void testSaxXml(String android_id) {
		try {
			String webserver = "http://www.service.example";
			URL url = new URL(webserver + "/Service/fixiap_ew4.xml");

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setDoInput(true);
			conn.connect();
			InputStream inputStream = conn.getInputStream();

			List<FixIAP>FixIAPs = SaxReadxml.saxXml(inputStream);

			// Cleared by any match; later matches overwrite the fields, so the last one wins.
			boolean device_not_match = true;
			for (Iterator<FixIAP> iterator = FixIAPs.iterator(); iterator.hasNext();) {
				FixIAP fixiap = iterator.next();

				// Substring test, so id "abc" matches device text "x-abc-y".
				if ((fixiap.getDevice().indexOf(android_id)) >= 0) {
					System.out.println("Check Success");
					EW4Activity.getNum_Add = Integer.parseInt(fixiap.getNum_Add());
					EW4Activity.getSlot_Unlock = Integer.parseInt(fixiap.getSlot_Unlock());
					EW4Activity.getNum_Count = Integer.parseInt(fixiap.getNum_Count());
					EW4Activity.getEmblem_Add = Integer.parseInt(fixiap.getEmblem_Add());
					device_not_match = false;
					EW4Activity.ShowGetDataSuccess();
				}
			}

			if (device_not_match) {
				EW4Activity.DeviceNotMatch();
			}

		} catch (IOException e) {
			// Failures are only printed, so neither success nor DeviceNotMatch is reported.
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
}
