/*
 * Holds the feed item's title and link as given; getLink is the link's only reader.
 */
package rssfree;

/**
 * One feed item. The list shows it through toString, so its text is the item's title.
 */
public class RssItem {
	private String title;
	private String link;

	public RssItem(String title, String link) {
		this.title = title;
		this.link = link;
	}

	public String getLink() {
		return link;
	}

	@Override
	public String toString() {
		return title;
	}
}
