package com.zenmevo.app.brcarwash.customer.RestClient;

/**
 * ApiHitListener allows us to callback response on activity.
 */
public interface ApiHitListener {
    /**
     * This method called when we got response from server.
     *
     * @param id       is request id.
     * @param response is response from server.
     */
    void onSuccessResponse(int id, Object response);

    /**
     * This method called when server failed to respond.
     *
     * @param id      is request id.
     * @param message is error message.
     */
    void onFailResponse(int id, String message);
}
