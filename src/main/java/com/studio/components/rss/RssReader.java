/*
 * Turns RSS text into an RssFeed through SAX callbacks. startElement creates the feed at <channel>
 * and an item at <item>, and characters gathers text into one buffer. endElement gives the trimmed
 * text to the open item's matching field and adds the item to the feed when </item> closes.
 */
package com.studio.components.rss;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses RSS 2.0 text with the JDK's SAX parser: each <item> becomes an RssItem with its title,
 * link, description and pubDate.
 */
public class RssReader extends DefaultHandler {
    private RssFeed feed;
    private RssItem item;
    private StringBuilder text = new StringBuilder();

    public static RssFeed read(String xml) throws SAXException, IOException {
        RssReader handler = new RssReader();
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
        } catch (ParserConfigurationException e) {
            // Parser setup errors are wrapped, so read throws only SAXException or IOException.
            throw new SAXException(e);
        }
        // This is null when the text has no <channel> element.
        return handler.feed;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName.equals("channel")) {
            this.feed = new RssFeed();
        } else if (qName.equals("item") && this.feed != null) {
            this.item = new RssItem();
        }
        // Clearing on each start tag drops text that comes before a child element, so a leaf
        // element's own text is what reaches endElement.
        this.text.setLength(0);
    }

    public void characters(char[] ch, int start, int length) {
        this.text.append(ch, start, length);
    }

    public void endElement(String uri, String localName, String qName) {
        // Elements outside an open item, such as the channel's own title, are ignored.
        if (this.item == null) {
            return;
        }
        String value = this.text.toString().trim();
        if (qName.equals("item")) {
            this.feed.addRssItem(this.item);
            this.item = null;
        } else if (qName.equals("title")) {
            this.item.setTitle(value);
        } else if (qName.equals("link")) {
            this.item.setLink(value);
        } else if (qName.equals("description")) {
            this.item.setDescription(value);
        } else if (qName.equals("pubDate")) {
            this.item.setPubDate(value);
        }
        this.text.setLength(0);
    }
}
