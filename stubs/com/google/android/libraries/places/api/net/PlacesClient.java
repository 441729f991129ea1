// Stands in for the Google Places SDK's PlacesClient (not served): answers from the sample places.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

    /** Places are the entries of stubs/standin/data/places.json; a query matches their text. */
    final class SampleClient implements PlacesClient {
        private static List<JsonObject> places() {
            List<JsonObject> list = new ArrayList<>();
            try {
                // The file is read again on each call, from the working directory, and an
                // unreadable file throws IllegalStateException.
                for (JsonElement e : JsonParser.parseString(Files.readString(Path.of("stubs", "standin", "data", "places.json"))).getAsJsonArray()) {
                    list.add(e.getAsJsonObject());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return list;
        }

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            List<AutocompletePrediction> found = new ArrayList<>();
            String query = request.query.toLowerCase(Locale.ROOT);
            for (JsonObject place : places()) {
                String primary = place.get("primary").getAsString();
                String secondary = place.get("secondary").getAsString();
                if ((primary + ", " + secondary).toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(new AutocompletePrediction(place.get("placeId").getAsString(), primary, secondary));
                }
            }
            // The task is already complete here, while the Places SDK's task completes only after
            // a server request.
            return Tasks.forResult(new FindAutocompletePredictionsResponse(found));
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            for (JsonObject place : places()) {
                if (place.get("placeId").getAsString().equals(request.placeId)) {
                    List<AddressComponent> components = new ArrayList<>();
                    for (JsonElement c : place.getAsJsonArray("components")) {
                        JsonObject o = c.getAsJsonObject();
                        List<String> types = new ArrayList<>();
                        o.getAsJsonArray("types").forEach(t -> types.add(t.getAsString()));
                        components.add(new AddressComponent(o.get("name").getAsString(), o.get("shortName").getAsString(), types));
                    }
                    return Tasks.forResult(new FetchPlaceResponse(new Place(components)));
                }
            }
            // An unknown id fails with IllegalArgumentException here, while the Places SDK fails
            // with ApiException.
            return Tasks.forException(new IllegalArgumentException("NOT_FOUND: " + request.placeId));
        }
    }
}
