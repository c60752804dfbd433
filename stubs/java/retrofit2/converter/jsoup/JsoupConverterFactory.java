// Stand-in for jsouper's Retrofit converter (retrofit2.converter.jsoup), which no registry here
// serves: a response of a type with an element adapter is parsed with jsoup and the first element
// matching the adapter's query goes to fromElement; other types pass to the next factory.
package retrofit2.converter.jsoup;

import com.ekchang.jsouper.ElementAdapter;
import com.ekchang.jsouper.Jsouper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import org.jsoup.Jsoup;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsoupConverterFactory extends Converter.Factory {
  private final Jsouper jsouper;

  private JsoupConverterFactory(Jsouper jsouper) {
    this.jsouper = jsouper;
  }

  public static JsoupConverterFactory create(Jsouper jsouper) {
    return new JsoupConverterFactory(jsouper);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    final ElementAdapter<?> adapter = jsouper.adapter(type);
    if (adapter == null) return null;
    return new Converter<ResponseBody, Object>() {
      @Override
      public Object convert(ResponseBody body) throws IOException {
        try {
          // No match hands null to the adapter, as jsouper's own select(query).first() does.
          return adapter.fromElement(Jsoup.parse(body.string()).selectFirst(adapter.query()));
        } finally {
          body.close();
        }
      }
    };
  }
}
