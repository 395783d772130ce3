/*
 * Gson deserializer for SFModule that picks the concrete class from the "module_name" key.
 * "tm_presence" goes back through the context as SFTicketmasterModule, and any other name is read
 * as a plain SFModule. A missing or JSON-null name returns null.
 */
package com.jalmevia.master.models.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFTicketmasterModule;

import java.lang.reflect.Type;

public class SFModuleDeserializer implements JsonDeserializer<SFModule> {
    @Override
    public SFModule deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        SFModule model = null;

        JsonElement nameElement = jsonObject.get("module_name");
        String moduleName = (nameElement == null || nameElement.isJsonNull()) ? null : nameElement.getAsString();

        if(moduleName == null) return model;

        switch (moduleName) {
            case "tm_presence":
                model = context.deserialize(jsonObject, SFTicketmasterModule.class);
                break;
            default:
                try {
                    // A fresh Gson has no adapter registered for SFModule, so this read does not
                    // loop back into this deserializer the way context.deserialize(jsonObject,
                    // SFModule.class) would. It also ignores any other adapters the caller
                    // registered.
                    Gson gson = new Gson();
                    model = gson.fromJson(jsonObject, SFModule.class);
                } catch (IllegalStateException e) {
                    // unparseable module: return null
                }
        }

        return model;
    }


}
