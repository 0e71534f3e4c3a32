package app.common.dataminer.model;

import briveren.http.error.HttpError;

/**
 * A response body that carries a payload besides its status and message.
 */
public abstract class ResponseDataHolder<Data> extends HttpError {

    // Concrete: JsServiceEntity overrides neither.
    public Data getResponseData() { return null; }

    public void setResponseData(Data responseData) { }
}
