/*
 * Looks up a named template and never returns null: a missing name throws the exception that
 * templateNotFound builds from the JSON object and the name.
 */
package templates;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.json.ParsingExceptionKt;
import com.yandex.div.json.templates.TemplateProvider;

import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateLookup {
    public static EntityTemplate getRequiredTemplate(TemplateProvider provider, String name, JSONObject json) throws JSONException {
        EntityTemplate template = provider.get(name);
        if (template == null) {
            throw ParsingExceptionKt.templateNotFound(json, name);
        }
        return template;
    }
}
