/*
 * Collects a POST's url, params and files; build() wraps this builder in a Request2 with method
 * POST. Request2 then sends a multipart body when files is not empty and a plain form otherwise.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a form POST: url, form fields, headers, and files (which make it multipart).
 */
public class RequestBuilder2 extends RequestBuilder<RequestBuilder2> {

    public List<FilePart> files = new ArrayList<>();

    public RequestBuilder2 url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder2 addParam(String key, String value) {
        if (params == null) {
            // A LinkedHashMap keeps params in the order added; a repeated key replaces the earlier
            // value but keeps its place.
            params = new LinkedHashMap<>();
        }
        params.put(key, value);
        return this;
    }

    public RequestBuilder2 addParams(Map<String, String> params) {
        // The map must not be null; each entry goes through addParam, so its replace rule holds.
        for (Map.Entry<String, String> param : params.entrySet()) {
            addParam(param.getKey(), param.getValue());
        }
        return this;
    }

    public RequestBuilder2 addFile(String name, String fileName, File file) {
        // Files are never merged, so adding the same name twice sends two parts.
        files.add(new FilePart(name, fileName, file));
        return this;
    }

    /**
     * Adds each file under the same form name, with the map key as its file name.
     */
    public RequestBuilder2 addFiles(String name, Map<String, File> files) {
        // Example: name "img" with {a.jpg, b.jpg} adds two parts, both named "img", with file
        // names a.jpg and b.jpg.
        for (Map.Entry<String, File> file : files.entrySet()) {
            addFile(name, file.getKey(), file.getValue());
        }
        return this;
    }

    @Override
    public Request2 build() {
        return new Request2(this, "POST");
    }

    public static class FilePart {
        public String name;
        public String fileName;
        public File file;

        public FilePart(String name, String fileName, File file) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
        }
    }
}
