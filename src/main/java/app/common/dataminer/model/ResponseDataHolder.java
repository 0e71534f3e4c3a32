package app.common.dataminer.model;

import briveren.http.error.HttpError;

/**
 * A response body that carries a payload besides its status and message.
 */
public abstract class ResponseDataHolder<Data> extends HttpError {

    public abstract Data getResponseData();

    public abstract void setResponseData(Data responseData);
}
