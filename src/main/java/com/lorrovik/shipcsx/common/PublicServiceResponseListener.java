package com.lorrovik.shipcsx.common;

import com.fasterxml.jackson.databind.JsonNode;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;

import java.io.IOException;

/**
 * Response listener for the public adapters (sign-in help, driver registration, static labels):
 * parsed like {@link AbstractResponseListener}, but a fault always goes to
 * {@code onFault(model.fgm.FaultModel)}, whose detail holds the user management service's fault.
 *
 * @param <T> the model the answer is mapped onto
 */
public abstract class PublicServiceResponseListener<T> extends AbstractResponseListener<T> {

	/**
	 * No wrapper tags: the response tag is looked up right under the container tags.
	 */
	public PublicServiceResponseListener(WebServiceResponseTag responseTag, Class<T> responseClass,
			WebServiceResponseContainerTags containerTags) {
		super(responseTag, responseClass, containerTags);
	}

	public PublicServiceResponseListener(WebServiceResponseTag responseTag, Class<T> responseClass,
			WebServiceResponseContainerTags containerTags, WebServiceProcedure procedure) {
		super(responseTag, responseClass, containerTags, procedure);
	}

	/**
	 * Every fault this listener gets is handed to deliverFgmFault, whatever tags or procedure it
	 * was built with.
	 */
	@Override
	protected void deliverFault(JsonNode faultNode) throws IOException {
		deliverFgmFault(faultNode);
	}
}
