/*
 * Mutable tree builder whose children are nested Nodes or finished BookmarkEntry values. flatten
 * converts it recursively into a list of BookmarkEntry in child order. Each child Node becomes a
 * FolderEntry holding its label, its own flattened children and its selectable flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Node {
	public final boolean selectable;
	public String label;
	public final ArrayList children;

	public Node(boolean selectable) {
		this.selectable = selectable;
		this.label = "";
		this.children = new ArrayList();
	}

	public final ArrayList flatten() {
		ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(this.children, 10));
		for (Object entry : this.children) {
			BookmarkEntry bookmarkEntry;
			if (entry instanceof Node) {
				Node node = (Node) entry;
				List flattened = node.flatten();
				bookmarkEntry = new FolderEntry(node.label, flattened, node.selectable);
			} else {
				// Any non-Node child must be a non-null BookmarkEntry: null throws
				// NullPointerException and any other type throws ClassCastException.
				entry.getClass();
				bookmarkEntry = (BookmarkEntry) entry;
			}
			result.add(bookmarkEntry);
		}
		return result;
	}
}
