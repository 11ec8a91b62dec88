/*
 * Maps an incoming location snapshot to a wrapped activation request for an RxJava chain. The
 * device name, model, id and certificates are fixed when the mapper is built. Each apply call
 * combines them with the snapshot into a CreateActivationRequest, serialises it to JSON and passes
 * the string to the client's wrapKey step.
 */
package com.obmeto.toph.api;

import location.LocationSnapshot;

import com.obmeto.toph.api.entity.ApiEntities;

import io.reactivex.functions.Function;

import java.security.cert.Certificate;

public final class ActivationRequestMapper implements Function {

  public final ToPhClient client;
  public final String name;
  public final String model;
  public final String id;
  public final Certificate[] certificates;

  @Override
  public final Object apply(final Object value) {
    // The upstream value must be a LocationSnapshot. It is serialised with the client's own
    // Gson.
    final String jsonData = client.gson.toJson(
        ApiEntities.CreateActivationRequest.createActivation(
            name,
            model,
            id,
            certificates,
            (LocationSnapshot) value
        )
    );
    // Whatever wrapKey returns becomes the mapped value. A value that is not a LocationSnapshot
    // fails earlier, at the cast, with ClassCastException.
    return client.wrapKey(
        jsonData
    );
  }

  public ActivationRequestMapper(final ToPhClient clientP, final String nameP, final String modelP, final String idP, final Certificate[] certificatesP) {
    client = clientP;
    name = nameP;
    model = modelP;
    id = idP;
    certificates = certificatesP;
  }

}
