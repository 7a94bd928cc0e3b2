package com.zenmevo.app.brcarwash.customer.retrofilt;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Parts of multipart requests.
 */
public class RetrofitUtils {
    public static final MediaType MEDIA_TYPE_IMAGE_PNG = MediaType.parse("image/png");
    public static final MediaType MEDIA_TYPE_IMAGE_JPEG = MediaType.parse("image/jpeg");
    private static final MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain");

    /**
     * @return each text as a plain-text part under its key.
     */
    public static HashMap<String, RequestBody> createMultipartRequest(HashMap<String, String> fields) {
        HashMap<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            parts.put(field.getKey(), RequestBody.create(MEDIA_TYPE_TEXT, field.getValue()));
        }
        return parts;
    }

    /**
     * @return the file at filePath as a part named partName.
     */
    public static MultipartBody.Part createFilePart(String partName, String filePath, MediaType mediaType) {
        File file = new File(filePath);
        return MultipartBody.Part.createFormData(partName, file.getName(), RequestBody.create(mediaType, file));
    }
}
