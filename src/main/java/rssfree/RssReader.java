/*
 * Parses the feed at rssUrl into a DOM and turns each item element into an RssItem. That item's
 * text comes from its first title and link elements.
 */
package rssfree;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Downloads an RSS 2.0 feed and reads its items.
 */
public class RssReader {
	private String rssUrl;

	public RssReader(String rssUrl) {
		this.rssUrl = rssUrl;
	}

	/** Returns the feed's items in document order; throws when it can't be fetched or parsed. */
	public List<RssItem> getItems() throws Exception {
		// parse(String) treats the argument as a URI and fetches it itself, so network and HTTP
		// failures surface here as exceptions.
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(rssUrl)
				.getElementsByTagName("item");
		List<RssItem> items = new ArrayList<RssItem>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Element item = (Element) nodes.item(i);
			items.add(new RssItem(text(item, "title"), text(item, "link")));
		}
		return items;
	}

	private static String text(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		// An item with no such tag gets "", e.g. an RssItem with an empty link. Only the first
		// match is read, with whitespace trimmed.
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}
}
