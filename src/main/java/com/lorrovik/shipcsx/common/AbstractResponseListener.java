package com.lorrovik.shipcsx.common;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Receives an adapter's answer from {@link PublicServiceManager}. The answer JSON is walked down the
 * container tags (e.g. Envelope, Body), any wrapper tags, then the response tag, and what is found
 * there is mapped with Jackson onto the model class and handed to {@link #onResponseParsed(Object)}
 * (null when the answer has nothing under those tags). A SOAP {@code Fault} met on the way becomes
 * {@link #onFault(FaultModel)}; a failed call or an unreadable answer becomes
 * {@link #onFailure(Exception)}.
 * <p>
 * The callbacks run on the thread of the call, not the UI thread, unless a subclass posts them
 * elsewhere (see {@link CommonResponseListener}).
 *
 * @param <T> the model the answer is mapped onto
 */
public abstract class AbstractResponseListener<T> {

	/**
	 * This holds the concrete subclass's name, so log lines show the calling listener.
	 */
	protected final String LOG_TAG = getClass().getSimpleName();

	private static final String FAULT_TAG = "Fault";

	/**
	 * JsonUtils' mapper (fields of any visibility, single values accepted as arrays, the app's date
	 * format), reading past properties a model does not hold, and going through a model's public
	 * setter where it has one (models trim or derive values there).
	 */
	private static final ObjectMapper MAPPER = JsonUtils.getObjectMapper().copy()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	static {
		// This runs after MAPPER is assigned, since the static block follows it in the file, and
		// before any listener can use it.
		MAPPER.setVisibility(MAPPER.getDeserializationConfig().getDefaultVisibilityChecker()
				.withSetterVisibility(JsonAutoDetect.Visibility.PUBLIC_ONLY));
	}

	private final WebServiceResponseTag responseTag;
	private final Class<T> responseClass;
	private final String[] containerTags;
	private final String[] wrapperTags;
	private final WebServiceProcedure procedure;

	/**
	 * For answers under Envelope/Body.
	 */
	public AbstractResponseListener(WebServiceResponseTag responseTag, Class<T> responseClass) {
		this(responseTag, responseClass, WebServiceResponseContainerTags.ENVELOPE_BODY);
	}

	/**
	 * @param containerTags the containers above the response tag; null or EMPTY for none
	 */
	public AbstractResponseListener(WebServiceResponseTag responseTag, Class<T> responseClass,
			WebServiceResponseContainerTags containerTags) {
		this(responseTag, responseClass, containerTags, null, new String[0]);
	}

	/**
	 * @param procedure the procedure called, named in the log
	 */
	public AbstractResponseListener(WebServiceResponseTag responseTag, Class<T> responseClass,
			WebServiceResponseContainerTags containerTags, WebServiceProcedure procedure) {
		this(responseTag, responseClass, containerTags, procedure, new String[0]);
	}

	/**
	 * @param wrapperTags tags walked after the container tags, before the response tag (e.g. the SOAP
	 *            "...Response" element around a "...ResponseDetails" tag), outermost first
	 */
	protected AbstractResponseListener(WebServiceResponseTag responseTag, Class<T> responseClass,
			WebServiceResponseContainerTags containerTags, String... wrapperTags) {
		this(responseTag, responseClass, containerTags, null, wrapperTags);
	}

	private AbstractResponseListener(WebServiceResponseTag responseTag, Class<T> responseClass,
			WebServiceResponseContainerTags containerTags, WebServiceProcedure procedure, String[] wrapperTags) {
		this.responseTag = responseTag;
		this.responseClass = responseClass;
		// Null containers mean the walk starts at the response's wrapper or response tag.
		this.containerTags = containerTags == null ? new String[0] : containerTags.getValue();
		this.procedure = procedure;
		this.wrapperTags = wrapperTags == null ? new String[0] : wrapperTags;
	}

	/**
	 * Called with the mapped answer; null when the answer holds nothing under the tags.
	 */
	public abstract void onResponseParsed(T response);

	/**
	 * Called when the adapter answers with a fault.
	 */
	public void onFault(FaultModel fault) {
		Log.e(LOG_TAG, "fault " + describeCall() + ": "
				+ (fault == null ? null : fault.getFaultstring() + " / " + fault.getDetail()));
	}

	/**
	 * Called instead of {@link #onFault(FaultModel)} for listeners that override this form: the
	 * fault is then read into the UTM reservation fault model.
	 */
	public void onFault(com.lorrovik.shipcsx.model.utm.reservation.FaultModel fault) {
		Log.e(LOG_TAG, "fault " + describeCall());
	}

	/**
	 * Called instead of {@link #onFault(FaultModel)} for listeners that override this form (and for
	 * {@link PublicServiceResponseListener}): the fault is then read into the FGM fault model, whose
	 * detail holds the user management service's fault.
	 */
	public void onFault(com.lorrovik.shipcsx.model.fgm.FaultModel fault) {
		Log.e(LOG_TAG, "fault " + describeCall());
	}

	/**
	 * Called when the call failed (no answer, an HTTP error) or the answer could not be read.
	 */
	public void onFailure(Exception exception) {
		Log.e(LOG_TAG, "failure " + describeCall() + ": " + exception, exception);
	}

	/**
	 * Runs a callback. Here on the calling thread; {@link CommonResponseListener} posts it to the UI
	 * thread.
	 */
	protected void post(Runnable callback) {
		callback.run();
	}

	/**
	 * Handles the answer body of a successful call: walks it down the tags and calls back.
	 */
	public void deliverAnswer(String answer) {
		final JsonNode root;
		try {
			root = MAPPER.readTree(answer);
			// An empty answer may read as null or as a missing node; both count as unreadable.
			if (root == null || root.isMissingNode()) {
				throw new IOException("empty answer");
			}
		} catch (IOException e) {
			Log.e(LOG_TAG, "unreadable answer " + describeCall() + ": " + answer, e);
			deliverFailure(new GenericRuntimeException(CommonConstants.ERROR_CODE_JSON_PARSE_EXCEPTION, e));
			return;
		}

		// A fault at the top or under Envelope/Body is found even when the listener's tags point
		// elsewhere.
		JsonNode fault = findFault(root);
		JsonNode node = root;
		// The path runs containers, then wrappers, then the response tag, e.g. Envelope, Body,
		// XResponse, XResponseDetails. With an empty response tag, the last wrapper's node is
		// mapped.
		List<String> path = new ArrayList<>(Arrays.asList(containerTags));
		Collections.addAll(path, wrapperTags);
		if (responseTag != null && !responseTag.getValue().isEmpty()) {
			path.add(responseTag.getValue());
		}
		for (String tag : path) {
			// The walk stops at the first fault or missing tag; a missing tag leaves node null and
			// gives a null response.
			if (fault != null || node == null) {
				break;
			}
			node = child(node, tag);
			// A fault under any level of the path is caught, not only at the top.
			fault = node == null ? null : node.get(FAULT_TAG);
		}

		try {
			if (fault != null) {
				deliverFault(fault);
			} else {
				// A response held as JSON text is parsed before mapping.
				node = readIfText(node);
				// A missing or JSON-null node gives onResponseParsed(null), not onFailure.
				final T response = node == null || node.isNull() ? null : MAPPER.treeToValue(node, responseClass);
				// Mapping is done before posting, so a mapping error becomes a failure rather than
				// a callback with a partial model.
				post(new Runnable() {
					@Override
					public void run() {
						onResponseParsed(response);
					}
				});
			}
		} catch (IOException e) {
			Log.e(LOG_TAG, "answer not mapped onto " + responseClass.getSimpleName() + " " + describeCall(), e);
			deliverFailure(new GenericRuntimeException(CommonConstants.ERROR_CODE_JSON_MAPPING_EXCEPTION, e));
		}
	}

	/**
	 * Handles a failed call.
	 */
	public void deliverFailure(final Exception exception) {
		post(new Runnable() {
			@Override
			public void run() {
				onFailure(exception);
			}
		});
	}

	/**
	 * Maps the fault onto the fault model this listener takes and calls back.
	 */
	protected void deliverFault(JsonNode faultNode) throws IOException {
		boolean fgmForm = overridesOnFault(com.lorrovik.shipcsx.model.fgm.FaultModel.class);
		// A listener taking both forms gets the FGM one for a user management fault (an object
		// detail), the common one for a text detail.
		if (fgmForm && overridesOnFault(FaultModel.class)) {
			// For a listener with both forms, a detail of {"...": ...} goes to the FGM form and a
			// detail of "text" goes to the common form.
			JsonNode detail = faultNode.get("detail");
			fgmForm = detail != null && detail.isObject();
		}
		if (fgmForm) {
			deliverFgmFault(faultNode);
		} else if (overridesOnFault(com.lorrovik.shipcsx.model.utm.reservation.FaultModel.class)) {
			final com.lorrovik.shipcsx.model.utm.reservation.FaultModel fault = readFault(faultNode,
					com.lorrovik.shipcsx.model.utm.reservation.FaultModel.class);
			post(new Runnable() {
				@Override
				public void run() {
					onFault(fault);
				}
			});
		} else {
			// A listener that overrides neither form gets the common one, which only logs.
			final FaultModel fault = readFault(faultNode, FaultModel.class);
			post(new Runnable() {
				@Override
				public void run() {
					onFault(fault);
				}
			});
		}
	}

	/**
	 * Maps the fault onto the FGM fault model and calls back.
	 */
	protected final void deliverFgmFault(JsonNode faultNode) throws IOException {
		final com.lorrovik.shipcsx.model.fgm.FaultModel fault = readFault(faultNode,
				com.lorrovik.shipcsx.model.fgm.FaultModel.class);
		post(new Runnable() {
			@Override
			public void run() {
				onFault(fault);
			}
		});
	}

	/**
	 * Reads the fault object onto the given model.
	 */
	protected <F> F readFault(JsonNode faultNode, Class<F> faultClass) throws IOException {
		return MAPPER.treeToValue(faultNode, faultClass);
	}

	/**
	 * True when this listener's class (below this one) declares onFault for the given fault model.
	 */
	private boolean overridesOnFault(Class<?> faultClass) {
		// The walk stops below this class, so its own logging overloads never count as overrides.
		// An anonymous subclass is checked as its own class.
		for (Class<?> type = getClass(); type != null && type != AbstractResponseListener.class;
				type = type.getSuperclass()) {
			try {
				type.getDeclaredMethod("onFault", faultClass);
				return true;
			} catch (NoSuchMethodException e) {
				// look further up
			}
		}
		return false;
	}

	/**
	 * A fault at the top of the answer or under Envelope/Body, wherever the listener's tags lead.
	 */
	private static JsonNode findFault(JsonNode root) {
		JsonNode fault = root.get(FAULT_TAG);
		if (fault == null) {
			// child takes null and returns null, so a root without Envelope gives no fault here.
			JsonNode body = child(child(root, "Envelope"), "Body");
			fault = body == null ? null : body.get(FAULT_TAG);
		}
		return fault;
	}

	/**
	 * The child under the tag; a child held as JSON text is read first, and over a list the
	 * children of its elements are gathered in a list.
	 */
	private static JsonNode child(JsonNode node, String tag) {
		node = readIfText(node);
		if (node == null) {
			return null;
		}
		if (node.isArray()) {
			// Over [{"a":1},{"a":2},{"b":3}] with tag "a" this gives [1,2]. Elements without the
			// tag are dropped, and an empty array, not null, is returned when none has it.
			ArrayNode children = MAPPER.createArrayNode();
			for (JsonNode element : node) {
				JsonNode elementChild = child(element, tag);
				if (elementChild != null) {
					children.add(elementChild);
				}
			}
			return children;
		}
		return node.get(tag);
	}

	/**
	 * A node holding JSON as text (an answer passed on as a string) read as JSON; others as they are.
	 */
	private static JsonNode readIfText(JsonNode node) {
		if (node != null && node.isTextual()) {
			String text = node.asText().trim();
			// Only text starting with { or [ is tried, so a plain string value stays text. Text
			// that fails to parse is left as text.
			if (text.startsWith("{") || text.startsWith("[")) {
				try {
					return MAPPER.readTree(text);
				} catch (IOException e) {
					return node;
				}
			}
		}
		return node;
	}

	private String describeCall() {
		return (procedure == null ? "" : procedure.getValue() + " ")
				+ (responseTag == null ? "" : responseTag.getValue());
	}
}
