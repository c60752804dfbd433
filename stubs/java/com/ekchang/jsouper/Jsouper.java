// Stand-in for jsouper's Jsouper (com.ekchang.jsouper), which no registry here serves: the
// element adapters registered per type.
package com.ekchang.jsouper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class Jsouper {
  private final Map<Type, ElementAdapter<?>> adapters;

  private Jsouper(Map<Type, ElementAdapter<?>> adapters) {
    this.adapters = adapters;
  }

  /** The adapter registered for type, or null. */
  public ElementAdapter<?> adapter(Type type) {
    return adapters.get(type);
  }

  public static final class Builder {
    private final Map<Type, ElementAdapter<?>> adapters = new HashMap<>();

    public Builder add(Type type, ElementAdapter<?> adapter) {
      adapters.put(type, adapter);
      return this;
    }

    public Jsouper build() {
      return new Jsouper(new HashMap<>(adapters));
    }
  }
}
