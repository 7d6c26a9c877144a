package com.sollavo.circle;

import android.content.Context;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public final class LevelLoader {

    /**
     * Level 3 reads xml/level_3.xml from assets. Any missing file, I/O or parse error is printed
     * and yields null, so callers must check the result before use.
     */
    public static Document loadLevelXml(Context context, int level) {
        Document document;

        try {
            // Get the DOM Builder Factory
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Get the DOM Builder
            DocumentBuilder builder = factory.newDocumentBuilder();
            //Get the input stream from assets
            String filename = "xml/level_" + String.valueOf(level) + ".xml";
            document = builder.parse(context.getAssets().open(filename));
            // Normalize the doc
            document.getDocumentElement().normalize();
        } catch (Exception e) {
            e.printStackTrace();
            document = null;
        }

        return document;
    }
}
