// Stand-in for jsouper's ElementAdapter (com.ekchang.jsouper), which no registry here serves:
// turns the element matched by query() into a T.
package com.ekchang.jsouper;

import java.io.IOException;

import org.jsoup.nodes.Element;

public abstract class ElementAdapter<T> {
  public abstract T fromElement(Element element) throws IOException;

  /** CSS query selecting the element handed to fromElement. */
  public abstract String query();
}
