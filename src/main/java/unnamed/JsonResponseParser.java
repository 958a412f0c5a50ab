/*
 * Turns an OkHttp response into the subclass's type argument T. The body is read as a string. The
 * type argument is found from the subclass's generic superclass. When T is String, the raw text is
 * returned; otherwise the JsonTransformer converts it.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 专门用于Json行为的ResponseParser实现，声明为抽象类，通过继承的方法来自动做类型推断
 * {@link JsonTransformer} 的功能为，实现对Json形式的 <code>String</code> 转换为 对象<code>T</code>
 */
public abstract class JsonResponseParser<T> extends ResponseParser<T> {

      public JsonTransformer transformer;

      public JsonResponseParser(JsonTransformer transformer) {
            this.transformer = transformer;
      }

      @Override
      public T parse(Response response, long tookTimeMillis) throws IOException {
            // The body can be read only once, so nothing else should consume it before or after
            // this call.
            String content = response.body().string();
            // Requires a direct subclass with a concrete type argument. For example, class P
            // extends JsonResponseParser<User> yields User.
            Type reqType
                      = ((ParameterizedType) getClass().getGenericSuperclass())
                                .getActualTypeArguments()[0];
            if (reqType == String.class) {
                  return (T) content;
            }
            return transformer.transform(content, (Class<T>) reqType);
      }
}
