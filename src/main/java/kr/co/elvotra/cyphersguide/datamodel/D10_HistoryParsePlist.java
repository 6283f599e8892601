/*
 * Walks the plist with an XmlPullParser and looks only at start tags. Each dict opens a new item
 * that is appended at once. Each key remembers its text, and each string that comes after a dict
 * is stored under the last key seen. A parse or read error is logged and ends the walk, and the
 * items read so far are still returned.
 */
package kr.co.elvotra.cyphersguide.datamodel;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a history plist: an array of dicts, each with the keys title and info, into a list in the
 * same order.
 */
public class D10_HistoryParsePlist {
    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    protected final String LOG_TAG = getClass().getSimpleName();

    public List<D10_HistoryDataModel> parsePlist(String plist) {
        List<D10_HistoryDataModel> list = new ArrayList<D10_HistoryDataModel>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(plist));
            D10_HistoryDataModel item = null;
            // Persists across dicts: a string is matched against the latest key, even one read in
            // an earlier dict.
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("dict".equals(tag)) {
                    item = new D10_HistoryDataModel();
                    // Added before its fields are filled, so a dict with neither key still gives
                    // an item whose title and info are null.
                    list.add(item);
                } else if ("key".equals(tag)) {
                    key = parser.nextText();
                } else if ("string".equals(tag) && item != null) {
                    // nextText moves to the matching end tag, so the next() in the loop header
                    // carries on after the value.
                    String value = parser.nextText();
                    if ("title".equals(key)) {
                        item.setTitle(value);
                    } else if ("info".equals(key)) {
                        item.setInfo(value);
                    }
                }
            }
        } catch (XmlPullParserException e) {
            Log.e(LOG_TAG, e.toString());
        } catch (IOException e) {
            Log.e(LOG_TAG, e.toString());
        }
        return list;
    }
}
