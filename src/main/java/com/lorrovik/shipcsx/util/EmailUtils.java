/*
 * Builds share-ready EmailModel objects, each a subject plus an HTML-formatted summary body, from
 * the result models of the trace, equipment specs, quick ship, plant switch, SPR, UTM and pricing
 * docs screens. Each public method fills its own StringBuilder by calling the private helpers,
 * which wrap labels and values in font, bold, h4 and break tags, and then stores the subject and
 * the built text on the model. The font prefixes are built once, at class initialization, from
 * colors in the application context's resources. Some builders also read values that other code
 * must already have put in the shared CacheManager.
 */
package com.lorrovik.shipcsx.util;

import android.content.res.Resources;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.EmailModel;
import com.lorrovik.shipcsx.model.common.TrainDetailModel;
import com.lorrovik.shipcsx.model.common.UserTrainModel;
import com.lorrovik.shipcsx.model.equipmentspecs.BoxCarModel;
import com.lorrovik.shipcsx.model.equipmentspecs.DimensionModel;
import com.lorrovik.shipcsx.model.equipmentspecs.EquipmentSpecsInfoModel;
import com.lorrovik.shipcsx.model.equipmentspecs.EquipmentSpecsResponseModel;
import com.lorrovik.shipcsx.model.equipmentspecs.SpecialCharacteristicsModel;
import com.lorrovik.shipcsx.model.equipmentspecs.WeightTypeModel;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchSubmitResultModel;
import com.lorrovik.shipcsx.model.pricingdocs.currentcontracts.PricingDocsDocumentInfo;
import com.lorrovik.shipcsx.model.quickship.ReviewPageResponseModel;
import com.lorrovik.shipcsx.model.quickship.ReviewTypeListWrapperModel;
import com.lorrovik.shipcsx.model.quickship.ReviewTypeModel;
import com.lorrovik.shipcsx.model.quickship.ShipmentConfirmationModel;
import com.lorrovik.shipcsx.model.quickship.TemplateDataModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.GetCodesResponseInnerCodeListModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPRCreateInquiryModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPROBOCustomerModel;
import com.lorrovik.shipcsx.model.spr.search.InquiryCaseDetailResponseModel;
import com.lorrovik.shipcsx.model.spr.search.InquiryCaseModel;
import com.lorrovik.shipcsx.model.trace.EquipmentEventModel;
import com.lorrovik.shipcsx.model.trace.EquipmentTransitDaysModel;
import com.lorrovik.shipcsx.model.trace.NationWideEventInfoModel;
import com.lorrovik.shipcsx.model.trace.TrainEventModel;
import com.lorrovik.shipcsx.model.trace.enums.TraceModule;
import com.lorrovik.shipcsx.model.trace.unittrain.UnitTrainInfoModel;
import com.lorrovik.shipcsx.model.utm.etaformatter.UTMETAFormatterResponseModel;
import com.lorrovik.shipcsx.model.utm.search.UTMConsistDetailsModel;
import com.lorrovik.shipcsx.model.utm.search.UTMConsistDetailsServiceResponseModel;
import com.lorrovik.shipcsx.model.utm.shipment.PipelineModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMConsitDetailTrainModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * This is a utility class for creating Emails.
 */
public class EmailUtils {

    /**
     * Raw HTML fragments that the helpers combine. The body is plain concatenated markup, so
     * anything that renders it sees only these tags plus the text of model values, which are
     * appended without escaping.
     */
    private static final String HEADER_TAG_START = "<h4>";
    private static final String HEADER_TAG_END = "</h4>";
    /**
     * The bold pair surrounds only the label and its separator, so the value that follows stays in
     * regular weight.
     */
    private static final String BOLD_TAG_START = "<b>";
    private static final String BOLD_TAG_END = "</b>";
    /**
     * Closes either color prefix or the size prefix. Each helper emits exactly one of these per
     * font tag it opens.
     */
    private static final String FONT_TAG_END = "</font>";
    /**
     * The HTML break used for every line ending. Issue descriptions also have their platform line
     * separators turned into this tag.
     */
    private static final String NEW_LINE = "<br/>";
    /**
     * Separator placed between a bold label and its value in the equipment specs and quick ship
     * lines. The trace lines pass a single space instead.
     */
    private static final String COLON_AND_SPACE = ": ";
    /**
     * Used only for the issue description, so that the free text starts on the line below its
     * label.
     */
    private static final String COLON_AND_NEW_LINE = ":<br/>";
    /**
     * Opening font tag in the common text color. Resources.getColor returns an int, and
     * concatenateString puts it into the color attribute. This runs during static initialization,
     * so the application context must exist before EmailUtils is first touched, or class
     * initialization fails.
     */
    private static final String VALUE_FONT_TAG_START = CommonUtils.concatenateString("<font color=\"",
            BaseApplication.getAppContext().getResources().getColor(R.color.text_common), "\">");
    /**
     * A dashed rule in value color followed by a break. It is placed before each list entry and
     * before the body of each specs or review section. It is declared after VALUE_FONT_TAG_START
     * on purpose: static fields initialize in textual order, and moving it above would embed null.
     */
    private static final String SEPARATOR_LINE_WITH_NEW_LINE = CommonUtils.concatenateString(VALUE_FONT_TAG_START,
            "--------------------------", FONT_TAG_END, NEW_LINE);
    /**
     * Shared cache instance. getSPRInquiryDetails reads the selected plant switch event resource
     * id from it.
     */
    private static final CacheManager CACHE_MANAGER = CacheManager.getInstance();
    /**
     * Opening font tag in the clickable text color. Headers, sub-headers and any line built with
     * labelStyle true start with it.
     */
    private static final String LABEL_FONT_TAG_START = CommonUtils.concatenateString("<font color=\"",
            BaseApplication.getAppContext().getResources().getColor(R.color.text_clickable), "\">");

    /**
     * All members are static, so the class is never instantiated.
     */
    private EmailUtils() {

    }

    /**
     * Writes one block per equipment into a single body: a sub-header with the id, then either the
     * last event, status, road or carrier and ETA lines, or a single no-trace message. The subject
     * is the summary title followed by every id, joined with ", ". The list must hold at least one
     * item, because the final trim looks for the last ", ".
     */
    public static EmailModel getTraceEquipmentSummary(final List<NationWideEventInfoModel> nationWideEventInfoModels, final Resources resources, final TraceModule traceModule, final boolean showPickUpNumberAsIntermodal) {
        final EmailModel email = new EmailModel();
        final StringBuilder builder = new StringBuilder();
        // One title resource serves both the subject prefix and each equipment sub-header, so the
        // two stay consistent.
        final int title = R.string.trace_summary_email_subject;
        final StringBuilder subjectBuilder = new StringBuilder();
        // The subject begins with the title and a space, and each id is then appended with a
        // trailing ", ".
        subjectBuilder.append(resources.getString(title)).append(" ");

        // Items are written in list order. The body and the subject list the ids in the same
        // sequence.
        for (final NationWideEventInfoModel nationWideEventInfoModel : nationWideEventInfoModels) {
            // Each id gets a trailing ", ". Example: ids A1 and B2 give "Title A1, B2, ", and the
            // trim after the loop leaves "Title A1, B2".
            subjectBuilder.append(nationWideEventInfoModel.getEquipmentId()).append(", ");

            // Each block opens with a break, the bold label-colored title plus id, and another
            // break, followed by one more break here.
            applySubHeaderStyle(builder, CommonUtils.concatenateString(resources.getString(title), " ",
                    nationWideEventInfoModel.getEquipmentId()));
            builder.append(NEW_LINE);

            // An item counts as traced only when getCarsWithNoTraceInfo is reported null or empty.
            // A non-empty value sends it to the else branch, which prints only the no-trace
            // message.
            if (CommonUtils.containsNullOrEmpty(nationWideEventInfoModel.getCarsWithNoTraceInfo())) {
                // getEventDesc turns the raw event code into display text. The result may be null,
                // so the comparison below checks for null first.
                String eventDescription = CommonUtils.getEventDesc(nationWideEventInfoModel.getEventDescription());
                // This is an exact, case-sensitive match on "CONSTPLC". Any other text keeps the
                // getEventDesc output unchanged.
                if (eventDescription != null && eventDescription.equals("CONSTPLC")) {
                    eventDescription = resources.getString(R.string.trace_result_constructively_placed);
                }

                // City and state are joined with ", ". Whichever part
                // concatenateNonEmptyStringsWithSeparator treats as empty is left out of the
                // result.
                final String location = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", nationWideEventInfoModel.getEventCity(),
                        nationWideEventInfoModel.getEventState());

                // The date is converted once here and reused in the date line below. A missing
                // date turns into the not-available text in that line.
                final String date = CommonUtils.convertDateToString(nationWideEventInfoModel.getEventDate());

                // The first line of the block passes labelStyle true, so it takes the label color.
                // Every later line uses the value color. Because this helper substitutes missing
                // values, every listed field is printed even when it has no data.
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_result_last_event,
                        eventDescription, " ", true, true);

                // The pickup line needs all three conditions: the intermodal module, the caller's
                // flag, and a non-null pickup number. A non-null but empty pickup number still
                // prints the not-available text.
                if (traceModule != null && traceModule.equals(TraceModule.INTERMODAL) && showPickUpNumberAsIntermodal && nationWideEventInfoModel.getPickUpNo() != null) {
                    substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_intermodal_pick_up,
                            nationWideEventInfoModel.getPickUpNo(), " ", true, false);
                }

                // In this summary the last event date comes before the location.
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_result_last_event_date,
                        date, " ", true, false);
                substituteEmptyValueAppendWithSeparator(builder, resources,
                        R.string.trace_result_last_event_location, location, " ", true, false);
                // Load or empty status is printed for both modules.
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.status_title,
                        nationWideEventInfoModel.getLoadEmptyStatus(), " ", true, false);
                // Intermodal items label the road code as the nation-wide carrier and add the
                // updated ETA. All other modules, including a null module, use the plain road
                // label.
                if (traceModule != null && traceModule.equals(TraceModule.INTERMODAL)) {
                    substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_intermodal_nation_wide_carrier_label,
                            nationWideEventInfoModel.getRoadCode(), " ", true, false);
                    // The updated ETA is converted through convertDateToString, so a missing date
                    // shows as the not-available text.
                    substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_intermodal_updated_eta_label, CommonUtils.convertDateToString(nationWideEventInfoModel.getUpDatedETA()), " ", true, false);
                } else {
                    // Non-intermodal items show the road code under the road title.
                    substituteEmptyValueAppendWithSeparator(builder, resources, R.string.road_title,
                            nationWideEventInfoModel.getRoadCode(), " ", true, false);
                }
                // An empty line separates the event lines from the ETA lines that follow.
                builder.append(NEW_LINE);

                // Stays null unless the ETA type is a key of ETA_TYPE_TRANSLATION. A null value
                // prints as not available.
                String etaTypeString = null;
                // The ETA block is written only when the module is null or not intermodal.
                // Intermodal items already got their updated ETA above.
                if (traceModule == null || !traceModule.equals(TraceModule.INTERMODAL)) {
                    // ETA_TYPE_TRANSLATION maps the server's ETA type code to a string resource
                    // id. Codes not in the map produce no translation.
                    if (ServerConstants.ETA_TYPE_TRANSLATION.containsKey(nationWideEventInfoModel.getEtaType())) {
                        etaTypeString = resources
                                .getString(ServerConstants.ETA_TYPE_TRANSLATION.get(nationWideEventInfoModel.getEtaType()));
                    }

                    // The ETA type line begins the ETA group, so it uses the label color.
                    substituteEmptyValueAppendWithSeparator(builder, resources, R.string.eta_type,
                            etaTypeString, " ", true, true);
                    substituteEmptyValueAppendWithSeparator(builder, resources, R.string.eta,
                            CommonUtils.convertDateToString(nationWideEventInfoModel.getEtaDate()), " ", true, false);

                    // Transit days may be missing from the model. When they are, the historical
                    // average and planned transit lines are left out entirely rather than shown as
                    // not available.
                    final EquipmentTransitDaysModel transitDays = nationWideEventInfoModel.getTransitDays();
                    // This null check is what lets items without transit data still produce a
                    // block.
                    if (transitDays != null) {
                        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.hta,
                                transitDays.getHistoricalTransitAverageDays(), " ", true, false);
                        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.ptd,
                                transitDays.getPlannedTransitDays(), " ", true, false);
                    }
                }
            } else {
                // The id of -1 means no label is written, so the null separator is never read. The
                // resource message is printed in the value color, followed by a break.
                substituteEmptyValueAppendWithSeparator(builder, resources, -1, resources
                                .getString(R.string.no_trace_info_equipment_id), null,
                        true, false);
            }

            // Closes the equipment block with a break, so the next sub-header's leading break
            // leaves visible spacing.
            builder.append(NEW_LINE);
        }

        // Cuts the subject just before the last ", ". An empty list leaves no ", " in the builder,
        // so lastIndexOf returns -1 and substring throws StringIndexOutOfBoundsException. That is
        // why callers must pass at least one item.
        String subject = subjectBuilder
                .substring(0, subjectBuilder.lastIndexOf(", "));

        // The subject holds only the title and the ids, with no markup.
        email.setSubject(subject);
        email.setSummaryText(builder.toString());

        return email;
    }

    /**
     * Builds the detail email for one piece of equipment. With no error message it writes a
     * header, the last event block, and then either the unit train block or the module-specific
     * panes, followed by the remaining schedule and event history lists. With an error message it
     * writes only the header and that message. The event argument is dereferenced on both paths.
     */
    public static EmailModel getTraceEquipmentDetail(final NationWideEventInfoModel event, final EquipmentEventModel nextEvent,
                                                     final List<NationWideEventInfoModel> eventHistory, final List<EquipmentEventModel> schedules, final UnitTrainInfoModel unitTrainInfoModel,
                                                     final Resources resources, final String errorMessage, final TraceModule traceModule, final boolean showPickUpNumberAsIntermodal, final String holdDescription) {
        // A fresh model is built on each call. No state carries over between emails.
        final EmailModel email = new EmailModel();
        // A present unit train model does two things: it replaces the ETA panes and both lists
        // with the unit train block, and it suppresses the next event lines inside
        // appendEventDetails.
        final boolean displayUnitTrainInfo = unitTrainInfoModel != null;

        // The subject is assigned on both branches, because each branch uses a different title
        // resource.
        String subject;
        final StringBuilder builder = new StringBuilder();
        // A null or empty error message selects the normal content path. The else branch is the
        // error layout.
        if (CommonUtils.containsNullOrEmpty(errorMessage)) {
            subject = CommonUtils.concatenateString(resources.getString(R.string.trace_detail_email_subject), " ",
                    event.getEquipmentId());
            // The subject doubles as the h4 header at the top of the body.
            applyHeaderStyle(builder, subject);
            // The last event block always comes first, and it decides on its own whether to add
            // the next event lines.
            appendEventDetails(event, nextEvent, resources, builder, displayUnitTrainInfo, traceModule, showPickUpNumberAsIntermodal, holdDescription);

            // When unit train data exists, its block is the only content after the event details.
            if (displayUnitTrainInfo) {
                // The unit train block comes from the shared helper that getTraceTrainDetail also
                // uses.
                appendUnitTrainInfo(unitTrainInfoModel, resources, builder);
            } else {

                // Intermodal layout: current train location, terminal details, next event, and
                // updated or original ETA. Every other module, including null, takes the ETA type
                // and transit days layout in the else branch.
                if (traceModule != null && traceModule.equals(TraceModule.INTERMODAL)) {
                    //details pane top

                    if (event.getCurrentTrainLocation() != null) {
                        // Written only when a current train location exists. Its city and state
                        // are joined like other locations, and its display date is printed as
                        // given.
                        builder.append(NEW_LINE);

                        // Label style marks the start of the current location group.
                        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_intermodal_current_train_location_email_label,
                                CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", event.getCurrentTrainLocation().getCityName(), event.getCurrentTrainLocation().getStateCode()),
                                " ", true, true);

                        // The date string is used as is. Only a null or empty value is swapped for
                        // the not-available text.
                        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_intermodal_current_train_location_date_email_label,
                                event.getCurrentTrainLocation().getDisplayDateTime(), " ", true, false);
                    }

                    // The terminal group is skipped when the model has no terminal details.
                    if (event.getTerminalDetailsInfo() != null) {
                        builder.append(NEW_LINE);
                        // Passing a null value makes this line read the terminal label followed by
                        // the not-available text, because substitution applies to every null
                        // value.
                        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_intermodal_terminal_detail_email_label, null, " ", true, true);

                        // The three terminal values are strings printed as received. Missing ones
                        // print as not available.
                        final String lastFreeDay = event.getTerminalDetailsInfo().getLastFreeDay();
                        final String csxStorageDue = event.getTerminalDetailsInfo().getCsxStorageDue();
                        final String locationCode = event.getTerminalDetailsInfo().getParkingLocationCode();
                        // The terminal values follow in a fixed order: last free day, storage due,
                        // then parking location.
                        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_intermodal_last_free_day_label, lastFreeDay, " ", true, false);
                        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_intermodal_csx_storage_due_label, csxStorageDue, " ", true, false);
                        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_intermodal_parking_location_label, locationCode, " ", true, false);
                    }

                    //details pane middle
                    builder.append(NEW_LINE);

                    // Stays null when no next event is given. getEventDesc then receives null, and
                    // the line shows not available.
                    String nextEventDescription = null;
                    // Only the description is read here. Location and date are read further down,
                    // under the same null check.
                    if (nextEvent != null) {
                        nextEventDescription = nextEvent
                                .getEventDescription();
                    }

                    // This line is always written on the intermodal path, even when no next event
                    // exists.
                    substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_result_next_event, CommonUtils.getEventDesc(nextEventDescription), " ", true, true);

                    // With a next event, its location and date are written, unless all three of
                    // its fields are missing.
                    if (nextEvent != null) {

                        // Built the same way as the last event location, from city and state
                        // joined with ", ".
                        final String nextEventLocation = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", nextEvent
                                .getEventCity(), nextEvent.getEventState());
                        final String nextEventDate = CommonUtils.convertDateToString(nextEvent.getEventDate());

                        // The test uses the raw description, not the getEventDesc output. All
                        // three values missing produces a single no-scheduled-event message
                        // instead of two not-available lines.
                        boolean isNextEventNullOrEmpty = CommonUtils
                                .isAllNullOrEmpty(nextEventDescription,
                                        nextEventLocation, nextEventDate);
                        // Picks between the no-scheduled-event message and the location and date
                        // lines.
                        if (isNextEventNullOrEmpty) {
                            // The id of -1 means no label. The message is a non-empty resource, so
                            // the non-empty check in the helper lets it through.
                            appendNonEmptyValueWithSeparator(
                                    builder,
                                    resources,
                                    -1,
                                    resources
                                            .getString(R.string.trace_detail_no_scheduled_event_available_msg),
                                    "", true, false);
                            // Both branches end with a break, which keeps the spacing before the
                            // ETA pane the same either way.
                            builder.append(NEW_LINE);
                        } else {
                            // Location comes before date in this pane.
                            substituteEmptyValueAppendWithSeparator(
                                    builder,
                                    resources,
                                    R.string.trace_result_next_event_location,
                                    nextEventLocation, " ", true, false);
                            substituteEmptyValueAppendWithSeparator(
                                    builder,
                                    resources,
                                    R.string.trace_result_next_event_date,
                                    nextEventDate, " ", true, false);
                            // Separates the next event pane from the ETA pane.
                            builder.append(NEW_LINE);
                        }
                    } else {
                        // No next event object at all is reported the same way as a next event
                        // whose fields are all empty.
                        appendNonEmptyValueWithSeparator(
                                builder,
                                resources,
                                -1,
                                resources
                                        .getString(R.string.trace_detail_no_scheduled_event_available_msg),
                                "", true, false);
                        // Keeps the same trailing break as the other branches.
                        builder.append(NEW_LINE);
                    }

                    //details pane bottom
                    substituteEmptyValueAppendWithSeparator(builder, resources, R.string.eta, null, " ", true, true);

                    // The ETA line just above carries a null value, so it reads the ETA label plus
                    // not available. The updated and original ETAs follow here as value lines.
                    substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_intermodal_updated_eta_label, CommonUtils.convertDateToString(event.getUpDatedETA()), " ", true, false);
                    // The original ETA goes through the same date conversion, so a missing date
                    // also prints not available.
                    substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_intermodal_original_eta_label, CommonUtils.convertDateToString(event.getOriginalETA()), " ", true, false);
                } else {
                    // The ETA type code is translated through the same map as in the summary. An
                    // unknown code gives null, which prints as not available.
                    final String localEtaType = ServerConstants.ETA_TYPE_TRANSLATION
                            .containsKey(event.getEtaType()) ? resources
                            .getString(ServerConstants.ETA_TYPE_TRANSLATION.get(event.getEtaType())) : null;

                    // The ETA type opens the ETA group in label color.
                    substituteEmptyValueAppendWithSeparator(builder, resources, R.string.eta_type,
                            localEtaType, " ", true, true);

                    substituteEmptyValueAppendWithSeparator(builder, resources, R.string.eta,
                            CommonUtils.convertDateToString(event.getEtaDate()), " ",
                            true, false);
                    // Here getTransitDays() is dereferenced without a null check, so on this path
                    // the model must carry transit days.
                    substituteEmptyValueAppendWithSeparator(builder, resources, R.string.hta,
                            event.getTransitDays().getHistoricalTransitAverageDays(), " ",
                            true, false);
                    // The planned transit days come from the same transit days object.
                    substituteEmptyValueAppendWithSeparator(builder, resources, R.string.ptd,
                            event.getTransitDays().getPlannedTransitDays(), " ",
                            true, false);
                }

                // This list is written only for non-unit-train equipment. An empty or null list
                // produces a rule and a no-schedule message instead of entries.
                applySubHeaderStyle(builder, resources.getString(R.string.remaining_schedule_list_title));
                // Null and empty lists are treated alike, so the helper below never receives a
                // null list.
                if (CommonUtils.isCollectionNullOrEmpty(schedules)) {
                    // The rule keeps the empty case looking like a one-entry list.
                    builder.append(SEPARATOR_LINE_WITH_NEW_LINE);
                    // The message is printed without a label, in value style, and ends with a
                    // break.
                    appendNonEmptyValueWithSeparator(builder, resources, -1,
                            resources.getString(R.string.trace_detail_no_schedule_available_msg), "", true, false);
                } else {
                    // The helper writes a rule and five lines for each schedule entry.
                    appendRemainingScheduleInfo(builder, schedules, resources);
                }

                // The history section follows the schedule section, with the same empty handling.
                applySubHeaderStyle(builder, resources.getString(R.string.event_history_list_title));
                if (CommonUtils.isCollectionNullOrEmpty(eventHistory)) {
                    builder.append(SEPARATOR_LINE_WITH_NEW_LINE);
                    appendNonEmptyValueWithSeparator(builder, resources, -1,
                            resources.getString(R.string.trace_detail_no_history_available_msg), "", true, false);
                } else {
                    // The module is passed on so that each history entry labels the road code the
                    // same way the last event did.
                    appendEventHistoryInfo(
                            builder,
                            eventHistory, resources, traceModule);
                }
            }
        } else {
            // The error layout uses the summary title rather than the detail title, followed by
            // the equipment id.
            subject = CommonUtils.concatenateString(resources.getString(R.string.trace_summary_email_subject), " ",
                    event.getEquipmentId());
            // The header is written even in the error layout.
            applyHeaderStyle(builder, subject);
            // The error message is printed as a bare value line with no break. The call can skip
            // only empty text, which cannot reach this branch.
            appendNonEmptyValueWithSeparator(builder, resources, -1, errorMessage, "", false, false);
        }

        // Both paths set the same two fields. Recipients are left untouched.
        email.setSubject(subject);
        email.setSummaryText(builder.toString());

        return email;
    }

    /**
     * Writes each history entry as a rule followed by event, date, location, train id, status and
     * road or carrier lines. Missing values print as not available.
     */
    private static void appendEventHistoryInfo(
            final StringBuilder builder, final List<NationWideEventInfoModel> eventHistory, final Resources resources, final TraceModule traceModule) {
        // This repeats the caller's emptiness check, so the method can also be called on its own.
        if (!CommonUtils.isCollectionNullOrEmpty(eventHistory)) {
            // Entries are written in list order. The method adds no sorting.
            for (NationWideEventInfoModel eventHistoryItem : eventHistory) {
                // The rule before each entry also separates the first entry from the sub-header.
                builder.append(SEPARATOR_LINE_WITH_NEW_LINE);

                // Location and date are derived just as in the last event block, so history and
                // current event read the same way.
                final String location = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", eventHistoryItem.getEventCity(),
                        eventHistoryItem.getEventState());
                final String date = CommonUtils.convertDateToString(eventHistoryItem.getEventDate());

                // Raw descriptions go through getEventDesc, which matches how the last event is
                // shown.
                substituteEmptyValueAppendWithSeparator(builder, resources,
                        R.string.trace_result_event, CommonUtils.getEventDesc(eventHistoryItem
                                .getEventDescription()), " ", true, false);
                substituteEmptyValueAppendWithSeparator(builder, resources,
                        R.string.trace_result_event_date, date, " ", true, false);
                substituteEmptyValueAppendWithSeparator(builder, resources,
                        R.string.trace_result_event_location, location, " ", true, false);
                substituteEmptyValueAppendWithSeparator(builder, resources,
                        R.string.trace_result_event_train_id, eventHistoryItem.getTrainId(), " ", true, false);
                substituteEmptyValueAppendWithSeparator(builder, resources,
                        R.string.status_title, eventHistoryItem.getLoadEmptyStatus(), " ", true, false);
                // Intermodal history shows the road code under the carrier label. Other modules,
                // including null, use the road title.
                if (traceModule != null && traceModule.equals(TraceModule.INTERMODAL)) {
                    substituteEmptyValueAppendWithSeparator(builder,
                            resources, R.string.trace_intermodal_nation_wide_carrier_label, eventHistoryItem.getRoadCode(), " ",
                            true, false);
                } else {
                    substituteEmptyValueAppendWithSeparator(builder,
                            resources, R.string.road_title, eventHistoryItem.getRoadCode(), " ",
                            true, false);
                }

            }
        }
    }

    /**
     * Writes each remaining schedule entry as a rule plus event, date, location, train id and
     * status lines, with no road line. The list is iterated directly, so it must not be null; the
     * caller makes sure of that.
     */
    private static void appendRemainingScheduleInfo(
            final StringBuilder builder, final List<EquipmentEventModel> schedules, final Resources resources) {
        // Entries are written in list order.
        for (final EquipmentEventModel schedule : schedules) {
            // A rule begins each entry.
            builder.append(SEPARATOR_LINE_WITH_NEW_LINE);

            final String location = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", schedule.getEventCity(),
                    schedule.getEventState());
            // A missing date converts to text that prints as not available.
            final String date = CommonUtils.convertDateToString(schedule.getEventDate());

            substituteEmptyValueAppendWithSeparator(builder, resources,
                    R.string.trace_result_event, CommonUtils.getEventDesc(schedule
                            .getEventDescription()), " ", true, false);
            substituteEmptyValueAppendWithSeparator(builder, resources,
                    R.string.trace_result_event_date, date, " ", true, false);
            substituteEmptyValueAppendWithSeparator(builder, resources,
                    R.string.trace_result_event_location, location, " ", true, false);
            substituteEmptyValueAppendWithSeparator(builder, resources,
                    R.string.trace_result_event_train_id, schedule.getTrainId(), " ", true, false);
            substituteEmptyValueAppendWithSeparator(builder, resources,
                    R.string.status_title, schedule.getLoadEmptyStatus(), " ", true, false);
        }
    }

    /**
     * Writes the current event block for a detail email: description, optional intermodal pickup
     * and hold lines, location, date, status, then road or intermodal carrier, type and length.
     * For non-intermodal equipment without unit train data, it also writes the next event lines,
     * which the intermodal pane in the caller writes in its own place.
     */
    private static void appendEventDetails(final NationWideEventInfoModel event, final EquipmentEventModel nextEvent, final Resources resources, final StringBuilder builder, final boolean displayUnitTrainInfo, final TraceModule traceModule, final boolean showPickUpNumberAsIntermodal, final String holdDescription) {
        // The raw description is mapped to display text first.
        String eventDescription = CommonUtils.getEventDesc(event
                .getEventDescription());
        // An exact, case-sensitive match on "Const Plc" swaps in the localized
        // constructively-placed text. Other text is kept as getEventDesc returned it.
        if (eventDescription != null
                && eventDescription.equals("Const Plc")) {
            eventDescription = resources
                    .getString(R.string.trace_result_constructively_placed);
        }

        // City and state are joined with ", ". A missing result prints as not available.
        final String location = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", event.getEventCity(),
                event.getEventState());
        final String date = CommonUtils.convertDateToString(event.getEventDate());

        // The last event line starts the block in label color.
        substituteEmptyValueAppendWithSeparator(builder, resources,
                R.string.trace_result_last_event, eventDescription, " ",
                true, true);

        // The intermodal-only extras come right after the event description.
        if (traceModule != null && traceModule.equals(TraceModule.INTERMODAL)) {
            // Pickup is written only when the caller's flag is set and a pickup number exists.
            if (showPickUpNumberAsIntermodal && event.getPickUpNo() != null) {
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_intermodal_pick_up,
                        event.getPickUpNo(), " ", true, false);
            }

            // Hold descriptions are written only when non-empty, so an absent hold never shows a
            // not-available line.
            if (holdDescription != null && holdDescription.length() > 0) {
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_hold_description_label, holdDescription, " ", true, false);
            }
        }

        // In the detail layout the location comes before the date.
        substituteEmptyValueAppendWithSeparator(builder, resources,
                R.string.trace_result_last_event_location, location, " ", true,
                false);
        substituteEmptyValueAppendWithSeparator(builder, resources,
                R.string.trace_result_last_event_date, date, " ",
                true, false);

        // Status is printed for both modules.
        substituteEmptyValueAppendWithSeparator(builder, resources,
                R.string.status_title, event.getLoadEmptyStatus(), " ",
                true, false);

        // Intermodal equipment adds its type and length after the carrier. Other modules print
        // only the road line.
        if (traceModule != null && traceModule.equals(TraceModule.INTERMODAL)) {
            substituteEmptyValueAppendWithSeparator(builder,
                    resources, R.string.trace_intermodal_nation_wide_carrier_label, event.getRoadCode(),
                    " ", true, false);

            // Equipment type and length are passed as strings and substituted when missing.
            substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_intermodal_equipment_type_label, event.getEquipmentType(), " ", true, false);
            substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_intermodal_length_label, event.getEquipmentLength(), " ", true, false);
        } else {
            // This is the same road line the summary and history use for non-intermodal equipment.
            substituteEmptyValueAppendWithSeparator(builder,
                    resources, R.string.road_title, event.getRoadCode(),
                    " ", true, false);
        }

        // The next event lines are written here only when unit train data is absent and the module
        // is not intermodal. A null module counts as not intermodal.
        if (!displayUnitTrainInfo && (traceModule == null || !traceModule.equals(TraceModule.INTERMODAL))) {
            builder.append(NEW_LINE);
            // A null next event yields a null description, which shows as not available on the
            // line below.
            final String nextEventDescription = (nextEvent != null) ? nextEvent
                    .getEventDescription() : null;
            // The next event line always appears in this branch, in label color.
            substituteEmptyValueAppendWithSeparator(builder, resources,
                    R.string.trace_result_next_event, CommonUtils
                            .getEventDesc(nextEventDescription), " ", true, true);

            // Location and date are added only when a next event exists and at least one of its
            // fields has data.
            if (nextEvent != null) {
                final String nextEventLocation = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", nextEvent
                        .getEventCity(), nextEvent.getEventState());
                final String nextEventDate = CommonUtils.convertDateToString(nextEvent.getEventDate());

                // Checks the raw description together with the derived location and date. All
                // three empty means no schedule message.
                boolean isNextEventNullOrEmpty = CommonUtils
                        .isAllNullOrEmpty(nextEventDescription,
                                nextEventLocation, nextEventDate);
                // The message replaces both the location and date lines.
                if (isNextEventNullOrEmpty) {
                    appendNonEmptyValueWithSeparator(
                            builder,
                            resources,
                            -1,
                            resources
                                    .getString(R.string.trace_detail_no_scheduled_event_available_msg),
                            "", true, false);
                } else {
                    substituteEmptyValueAppendWithSeparator(builder,
                            resources, R.string.trace_result_next_event_location,
                            nextEventLocation, " ", true, false);
                    substituteEmptyValueAppendWithSeparator(builder,
                            resources, R.string.trace_result_next_event_date, nextEventDate,
                            " ", true, false);
                }
            } else {
                // A missing next event gives the same message as a next event with empty fields.
                appendNonEmptyValueWithSeparator(
                        builder,
                        resources,
                        -1,
                        resources
                                .getString(R.string.trace_detail_no_scheduled_event_available_msg),
                        "", true, false);
            }
            // A break closes the next event group before the caller's ETA lines.
            builder.append(NEW_LINE);
        }
    }

    /**
     * Writes the unit train sub-header, an "order | set" line with bold labels, an optional
     * origin-to-destination line, and the formatted consignee line, then a blank line. A null
     * model writes nothing.
     */
    private static void appendUnitTrainInfo(UnitTrainInfoModel unitTrainInfoModel, Resources resources, StringBuilder builder) {
        // Repeats the callers' null check so that this helper cannot fail on a missing model.
        if (unitTrainInfoModel != null) {
            applySubHeaderStyle(builder, resources.getString(R.string.utm_unit_train_details));

            // The first line is assembled in its own builder and then appended as one piece.
            StringBuilder firstLine = new StringBuilder();
            applyBoldTag(firstLine, resources.getString(R.string.unit_train_info_order_label));
            // String concatenation turns a null order id into the text "null". The set id below
            // behaves the same way.
            firstLine.append(" " + unitTrainInfoModel.getOrderId());
            firstLine.append(" | ");
            applyBoldTag(firstLine, resources.getString(R.string.unit_train_info_set_label));
            firstLine.append(" " + unitTrainInfoModel.getSetId());
            // The combined line carries no font color wrapper, only the bold labels.
            builder.append(firstLine.toString());
            builder.append(NEW_LINE);

            // The route is written when at least one address is present. A missing side then shows
            // as "null" through string concatenation.
            if (!CommonUtils.isAllNullOrEmpty(unitTrainInfoModel.getSourceAddresFormatted(), unitTrainInfoModel.getDestAddressFormatted())) {
                builder.append(unitTrainInfoModel.getSourceAddresFormatted() + " to " + unitTrainInfoModel.getDestAddressFormatted());
                builder.append(NEW_LINE);
            }

            // The consignee goes into a format string resource. It is written even when the name
            // is missing.
            builder.append(resources.getString(R.string.utm_consignee_name_format, unitTrainInfoModel.getConsigneeName()));
            builder.append(NEW_LINE);

            // The extra break separates the unit train block from whatever follows.
            builder.append(NEW_LINE);
        }
    }

    /**
     * Builds the train summary. With no trains, the subject and sub-header use the given train id
     * and the body holds only the train code text. Otherwise each train gets a sub-header and
     * origin, destination and authorized-date lines, and the subject lists every train id.
     */
    public static EmailModel getTraceTrainSummary(final List<UserTrainModel> trains,
                                                  final Resources resources, final String trainId, final String trainCode) {
        final EmailModel email = new EmailModel();
        final StringBuilder builder = new StringBuilder();
        // One title resource serves both the subject and each sub-header.
        final int title = R.string.trace_summary_email_subject;
        final StringBuilder subjectBuilder = new StringBuilder();
        // The subject starts with the title and a space.
        subjectBuilder.append(resources.getString(title)).append(" ");

        String subject;
        // Null and empty lists both take the fallback layout, so the trim below is reached only
        // when at least one train exists.
        if (CommonUtils.isCollectionNullOrEmpty(trains)) {
            // In the fallback, the subject is the title plus the requested train id, with no trim
            // needed.
            subject = subjectBuilder.append(trainId).toString();

            // The fallback sub-header mirrors the subject.
            applySubHeaderStyle(builder, CommonUtils.concatenateString(resources.getString(title), " ",
                    trainId));
            // Without a label, the separator is never written. An empty train code produces no
            // line at all.
            appendNonEmptyValueWithSeparator(builder, resources, -1, trainCode, " ", true,
                    false);
        } else {
            // Trains are written in list order.
            for (final UserTrainModel userTrainModel : trains) {
                // Origin and destination are each formed from city and state joined with ", ".
                final String originLabel = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", userTrainModel
                        .getOriginCity(), userTrainModel.getOriginState());
                final String destinationLabel = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", userTrainModel
                        .getDestinationCity(), userTrainModel.getDestinationState());

                // The authorization date prints as not available when it is missing.
                final String authorizationDate = CommonUtils.convertDateToString(userTrainModel.getAuthDate());

                // Each train's section opens with a sub-header holding the title and that train's
                // id.
                applySubHeaderStyle(builder, CommonUtils.concatenateString(resources.getString(title), " ",
                        userTrainModel.getTrainId()));
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.origin,
                        originLabel, " ", true, false);
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.destination,
                        destinationLabel, " ", true, false);
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.authorized,
                        authorizationDate, " ", true, false);

                // Each id is followed by ", ", which the trim after the loop removes from the last
                // one.
                subjectBuilder.append(userTrainModel.getTrainId()).append(", ");
            }

            // At least one train was appended, so lastIndexOf finds the final ", ". Example:
            // trains T1 and T2 give "Title T1, T2".
            subject = subjectBuilder
                    .substring(0, subjectBuilder.lastIndexOf(", "));
        }

        // The fallback and list paths share the same final assignment.
        email.setSubject(subject);
        email.setSummaryText(builder.toString());

        return email;
    }

    /**
     * Builds the train detail email. The header always comes from the train id, so trainDetail
     * must not be null. With no error message the body has the train name, origin, destination, an
     * optional unit train block, the last event, the next event and the full schedule list;
     * otherwise it holds only the error text.
     */
    public static EmailModel getTraceTrainDetail(final TrainDetailModel trainDetail, final List<TrainEventModel> trainDetails, final UnitTrainInfoModel unitTrainInfoModel,
                                                 final Resources resources, final String errorMessage) {
        String subject;
        final EmailModel email = new EmailModel();

        // The subject is fixed before the branch, so the error layout keeps the detail title.
        subject = CommonUtils.concatenateString(resources.getString(R.string.trace_detail_email_subject), " ",
                trainDetail.getTrainId());

        final StringBuilder builder = new StringBuilder();
        // The header is written before the error check, so both layouts start with it.
        applyHeaderStyle(builder, subject);

        // A null or empty error message selects the full layout.
        if (CommonUtils.containsNullOrEmpty(errorMessage)) {

            // The train name opens the body in label color.
            substituteEmptyValueAppendWithSeparator(builder, resources, R.string.train_name, trainDetail
                    .getTrainName(), " ", true, true);

            // Origin and destination are each built from city and state joined with ", ".
            final String originLocation = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", trainDetail.getOriginCity(),
                    trainDetail.getOriginState());
            final String destinationLocation = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", trainDetail
                    .getDestinationCity(), trainDetail.getDestinationState());

            substituteEmptyValueAppendWithSeparator(builder, resources, R.string.origin,
                    originLocation, " ", true, false);
            substituteEmptyValueAppendWithSeparator(builder, resources, R.string.destination,
                    destinationLocation, " ", true, false);

            // Unit train data adds its own block, which ends with a blank line. Without it, a
            // single break keeps the spacing before the last event lines.
            if (unitTrainInfoModel != null) {
                appendUnitTrainInfo(unitTrainInfoModel, resources, builder);
            } else {
                // This break stands in for the spacing the unit train block would otherwise
                // provide.
                builder.append(NEW_LINE);
            }

            // The last event location is built from its city and state.
            final String lastEventLocation = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", trainDetail
                    .getLastEventCity(), trainDetail.getLastEventState());

            // The last mile post starts the last event group in label color.
            substituteEmptyValueAppendWithSeparator(builder, resources, R.string.last_mile_post_title,
                    trainDetail.getLastEventMilePost(), " ", true, true);

            substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_result_last_event_location,
                    lastEventLocation, " ", true, false);

            substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_result_last_event_date,
                    CommonUtils.convertDateToString(trainDetail.getLastEventDate()), " ", true, false);

            // Separates the last event group from the next event group.
            builder.append(NEW_LINE);

            // The next event text is used as provided, without getEventDesc mapping.
            final String nextEventDescription = trainDetail.getNextEvent();
            // The next event line is written even when it has no data.
            substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_result_next_event,
                    nextEventDescription, " ", true, true);

            final String nextEventLocation = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", trainDetail.getNextEventCity(),
                    trainDetail.getNextEventState());

            final String nextEventDate = CommonUtils.convertDateToString(trainDetail.getNextEventDate());

            // When description, location and date are all missing, the no-scheduled-event message
            // is written instead of two not-available lines.
            final boolean isNextEventNullOrEmpty = CommonUtils.isAllNullOrEmpty(nextEventDescription,
                    nextEventLocation, nextEventDate);

            // Picks between the message and the location and date lines.
            if (isNextEventNullOrEmpty) {
                appendNonEmptyValueWithSeparator(builder, resources, -1,
                        resources.getString(R.string.trace_detail_no_scheduled_event_available_msg), "", true, false);
            } else {
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_result_next_event_location,
                        nextEventLocation, " ", true, false);
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_result_next_event_date,
                        nextEventDate, " ", true, false);
            }

            // The schedule sub-header is written even when the list is empty. The list must not be
            // null, because the loop below iterates it without a check.
            applySubHeaderStyle(builder, resources.getString(R.string.train_schedule_list_title));

            // Each train schedule entry gets a rule and four lines: event, date, terminal location
            // and mile post.
            for (final TrainEventModel trainDetail1 : trainDetails) {
                builder.append(SEPARATOR_LINE_WITH_NEW_LINE);

                // The terminal city and state form the location.
                final String nextTerminalLocation = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", trainDetail1.getTerminalCity(),
                        trainDetail1.getTerminalState());
                final String eventDate = CommonUtils.convertDateToString(trainDetail1.getTerminalEventDate());

                // Event descriptions are printed as given, without getEventDesc.
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_result_event,
                        trainDetail1.getEventDescription(), " ", true, false);
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_result_event_date,
                        eventDate, " ", true, false);
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.trace_result_event_location,
                        nextTerminalLocation, " ", true, false);
                // The terminal mile post prints as not available when it is missing.
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.mile_post_title,
                        trainDetail1.getTerminalMilePost(), " ", true, false);
            }
        } else {
            // Error layout: only the message, as a value line with no break.
            appendNonEmptyValueWithSeparator(builder, resources, -1, errorMessage, "", false, false);
        }

        email.setSubject(subject);
        email.setSummaryText(builder.toString());

        return email;
    }

    /**
     * Builds the equipment specs detail. The general section and the dimension section (when
     * present) come first, then the boxcar, weight and special characteristics sections, each only
     * when its model exists. Inside every section, fields with no value are left out instead of
     * shown as not available.
     */
    public static EmailModel getEquipmentSpecsDetail(EquipmentSpecsResponseModel equipmentSpecs, Resources resources) {
        EmailModel email = new EmailModel();

        // The subject is the detail title plus the equipment id, and it is also used as the h4
        // header.
        String subject = CommonUtils.concatenateString(resources.getString(R.string.equipment_specs_email_detail_subject), " ",
                equipmentSpecs.getEquipmentId());

        StringBuilder builder = new StringBuilder();
        // The header opens the body, before any section.
        applyHeaderStyle(builder, subject);

        // The general section is always written, so equipmentSpecs must not be null.
        addGeneralInfo(builder, resources, equipmentSpecs);
        // The dimension helper skips its section when no dimension model is present.
        addDimensionInfo(builder, resources, equipmentSpecs.getDimension());

        // Boxcar data exists only for some equipment.
        BoxCarModel boxCar = equipmentSpecs.getBoxCar();
        // Without boxcar data, its sub-header and rule are skipped too.
        if (boxCar != null) {
            applySubHeaderStyle(builder, resources.getString(R.string.equipment_specs_boxcar_info_title));
            builder.append(SEPARATOR_LINE_WITH_NEW_LINE);
            // Each line is "label: value" with a bold label. The call skips a line whose value is
            // empty.
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_boxcar_info_fitting_code_1, boxCar.getFittingCode1(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_boxcar_info_fitting_code_2, boxCar.getFittingCode2(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_boxcar_info_fitting_code_3, boxCar.getFittingCode3(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_boxcar_info_fitting_code_4, boxCar.getFittingCode4(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_boxcar_info_fitting_code_5, boxCar.getFittingCode5(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_boxcar_info_floor_type, boxCar.getFloorType(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_boxcar_info_side_door_type, boxCar.getSideDoorType(), COLON_AND_SPACE, true, false);
        }

        // The weight block follows the boxcar block.
        WeightTypeModel weight = equipmentSpecs.getWeight();
        // A missing weight model removes the whole section.
        if (weight != null) {
            applySubHeaderStyle(builder, resources.getString(R.string.equipment_specs_weight_info_title));
            builder.append(SEPARATOR_LINE_WITH_NEW_LINE);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_weight_info_load_limit, weight.getLoadLimit(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_weight_info_max_weight_rail, weight.getMaxWeightOnRails(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_weight_info_tare_weight, weight.getTareWeight(), COLON_AND_SPACE, true, false);
        }

        // The special characteristics title is a format string that takes the car type.
        SpecialCharacteristicsModel specialCharacteristics = equipmentSpecs.getSpecialCharacteristics();
        if (specialCharacteristics != null) {
            // The car type from the response is put into the sub-header text.
            applySubHeaderStyle(builder, resources.getString(
                    R.string.equipment_specs_special_characteristics_title, equipmentSpecs.getCarType()));
            builder.append(SEPARATOR_LINE_WITH_NEW_LINE);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_special_characteristics_underframe, specialCharacteristics.getUnderFrame(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_special_characteristics_bulk_head, specialCharacteristics.getBulkHead(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_special_characteristics_transverse, specialCharacteristics.getTransverse(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_special_characteristics_swivel_aggregate_wood_chip,
                    specialCharacteristics.getSwivelAggregateWoodChip(), COLON_AND_SPACE, true, false);
        }

        // Only the subject and body are set. Recipients are not touched.
        email.setSubject(subject);
        email.setSummaryText(builder.toString());

        return email;
    }

    /**
     * Writes the general sub-header, a rule and up to nineteen "label: value" lines. Fields with
     * empty values are left out. The roof type line depends on hopper data being present.
     */
    private static void addGeneralInfo(StringBuilder builder, Resources resources, EquipmentSpecsResponseModel equipmentSpecs) {
        applySubHeaderStyle(builder, resources.getString(R.string.equipment_specs_general_info_title));
        // The rule follows the sub-header, as in every specs section.
        builder.append(SEPARATOR_LINE_WITH_NEW_LINE);

        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_car_type, equipmentSpecs.getCarType(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_car_type_code, equipmentSpecs.getCarTypeCode(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_mechanical_designator, equipmentSpecs.getAarMechDesignator(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_plate_clearance, equipmentSpecs.getPlateClearance(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_trans_code, equipmentSpecs.getTransCode(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_trans_cond_code, equipmentSpecs.getTransCondCode(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_compartments, equipmentSpecs.getCompartments(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_star_stencil, equipmentSpecs.getStarStencil(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_draft_gear, equipmentSpecs.getDraftGear(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_floor_strength, equipmentSpecs.getFloorStrength(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_lining, equipmentSpecs.getLining(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_body_composition, equipmentSpecs.getBodyType(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_owned_leased, equipmentSpecs.getOwnedOrLeased(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_end_door, equipmentSpecs.getEndDoor(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_floor_trough, equipmentSpecs.getFloorTrough(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_articulated, equipmentSpecs.getArticulated(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_brakes, equipmentSpecs.getBrakes(), COLON_AND_SPACE, true, false);
        appendNonEmptyValueWithSeparator(builder, resources,
                R.string.equipment_specs_general_info_outlets, equipmentSpecs.getOutlets(), COLON_AND_SPACE, true, false);

        // Hopper data is optional. Its absence drops only the roof type line.
        if (equipmentSpecs.getHopper() != null) {
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_general_info_roof_type, equipmentSpecs.getHopper().getRoofType(), COLON_AND_SPACE, true, false);
        }
    }

    /**
     * Writes the dimension sub-header, a rule and each non-empty dimension field. A null model
     * writes nothing.
     */
    private static void addDimensionInfo(StringBuilder builder, Resources resources, DimensionModel dimension) {
        // The null check keeps the whole section out when the response has no dimensions.
        if (dimension != null) {
            applySubHeaderStyle(builder, resources.getString(R.string.equipment_specs_dimension_info_title));
            builder.append(SEPARATOR_LINE_WITH_NEW_LINE);

            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_cubic_ft_capacity, dimension.getCubicFtCapacity(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_inside_length, dimension.getInsideLength(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_inside_width, dimension.getInsideWidth(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_inside_height, dimension.getInsideHeight(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_outside_length, dimension.getOutsideLength(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_outside_extreme_width, dimension.getOutsideExtremeWidth(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_outside_extreme_height, dimension.getOutsideExtremeHeight(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_height_extreme_width, dimension.getHeightExtremeWidth(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_side_door_width, dimension.getSideDoorWidth(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_side_door_height, dimension.getSideDoorHeight(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_upper_eaves_height, dimension.getUpperEavesHeight(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_upper_eaves_width, dimension.getUpperEavesWidth(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_inside_platform_length, dimension.getInsidePlatformLength(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_inside_platform_width, dimension.getInsidePlatformWidth(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_platform_height, dimension.getPlatformHeight(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_bulk_cont_height, dimension.getBulkContHeight(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_bulk_cont_top_width, dimension.getBulkContTopWidth(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_lower_eaves_height, dimension.getLowerEavesHeight(), COLON_AND_SPACE, true, false);
            appendNonEmptyValueWithSeparator(builder, resources,
                    R.string.equipment_specs_dimension_info_lower_eaves_width, dimension.getLowerEavesWidth(), COLON_AND_SPACE, true, false);
        }
    }

    /**
     * Resource-id front end for the string version below. The id -1 is the sentinel for "no
     * label". Any other id is resolved through Resources.getString before delegating. Nothing is
     * written when the value is reported null or empty.
     */
    private static void appendNonEmptyValueWithSeparator(final StringBuilder builder, final Resources resources,
                                                        final int id, final String value, final String separator, final boolean appendNewLine,
                                                        final boolean labelStyle) {
        // Only -1 is treated as missing, so any other value has to be a valid string resource id.
        if (id != -1) {
            appendNonEmptyValueWithSeparator(builder, resources.getString(id), value, separator, appendNewLine, labelStyle);
        } else {
            // With a null label, the string version writes only the value.
            appendNonEmptyValueWithSeparator(builder, null, value, separator, appendNewLine, labelStyle);
        }
    }

    /**
     * Writes one labeled line on every call: a color font tag, an optional bold label followed by
     * the separator, the value or the not_available text, an optional break, then the closing font
     * tag. Example: a resource id for "Road", separator " ", value null, newline true, labelStyle
     * false gives the value font, "<b>Road </b>", the not-available text, "<br/>" and "</font>".
     */
    private static void substituteEmptyValueAppendWithSeparator(final StringBuilder builder,
                                                                final Resources resources, final int id, final String value, final String separator,
                                                                final boolean appendNewLine, final boolean labelStyle) {

        // The parameter is copied so that the substitution does not reassign a parameter.
        String localValue = value;
        // This substitution is what sets this helper apart from appendNonEmptyValueWithSeparator,
        // which drops the line instead.
        if (CommonUtils.containsNullOrEmpty(localValue)) {
            localValue = resources.getString(R.string.not_available);
        }

        // Label style takes the clickable color, value style the common color.
        if (labelStyle) {
            builder.append(LABEL_FONT_TAG_START);
        } else {
            builder.append(VALUE_FONT_TAG_START);
        }

        // Any id other than -1 is resolved and written in bold, with the separator inside the bold
        // tag.
        if (id != -1) {
            builder.append(BOLD_TAG_START);
            builder.append(resources.getString(id));
            builder.append(separator);
            builder.append(BOLD_TAG_END);
        }
        // The value follows the bold label directly. The separator supplies any spacing.
        builder.append(localValue);

        // The break sits inside the font tag, before it closes.
        if (appendNewLine) {
            builder.append(NEW_LINE);
        }

        // Closing here keeps every line self-contained, so lines can be appended in any order.
        builder.append(FONT_TAG_END);
    }

    /**
     * Same as the seven-argument version, except when dontIncludeFontTag is true: the font tag
     * then closes right after the label, so the value and the break fall outside the colored span.
     * Only getSPRInquiryDetails calls it, always with true.
     */
    private static void substituteEmptyValueAppendWithSeparator(final StringBuilder builder,
                                                                final Resources resources, final int id, final String value, final String separator,
                                                                final boolean appendNewLine, final boolean labelStyle, final boolean dontIncludeFontTag) {

        // Missing values are substituted exactly as in the other overload.
        String localValue = value;
        if (CommonUtils.containsNullOrEmpty(localValue)) {
            localValue = resources.getString(R.string.not_available);
        }

        // The color choice matches the other overload.
        if (labelStyle) {
            builder.append(LABEL_FONT_TAG_START);
        } else {
            builder.append(VALUE_FONT_TAG_START);
        }

        // An id of -1 writes no label. The font tag is still opened and closed.
        if (id != -1) {
            builder.append(BOLD_TAG_START);
            builder.append(resources.getString(id));
            builder.append(separator);
            builder.append(BOLD_TAG_END);
        }

        // With the flag set, the color covers only the label. Example: "<font…><b>Label:
        // </b></font>value<br/>".
        if (dontIncludeFontTag) {
            builder.append(FONT_TAG_END);
        }

        // The value is appended after whichever tags the flag arrangement has already written.
        builder.append(localValue);

        if (appendNewLine) {
            builder.append(NEW_LINE);
        }

        // Without the flag, the font tag closes after the value and the break, as in the other
        // overload.
        if (!dontIncludeFontTag) {
            builder.append(FONT_TAG_END);
        }

    }

    /**
     * Wraps the text in an h4 containing a label-colored font span. No break is added, because h4
     * is a block element.
     */
    private static void applyHeaderStyle(StringBuilder builder, String value) {
        builder.append(HEADER_TAG_START);

        builder.append(LABEL_FONT_TAG_START);
        builder.append(value);
        builder.append(FONT_TAG_END);

        builder.append(HEADER_TAG_END);
    }

    /**
     * Named HTML color used to mark misaligned consist rows.
     */
    private static final String COLOR_RED = "red";

    /**
     * Writes a font tag with the given color name around the value, building the opening tag by
     * string concatenation.
     */
    private static void applycolor(StringBuilder builder, String value, String color) {
        builder.append("<font color=\"" + color + "\">" );
        builder.append(value);
        builder.append(FONT_TAG_END);
    }

    /**
     * Wraps a value in bold tags, with no color or break.
     */
    private static void applyBoldTag(StringBuilder builder, String value) {
        builder.append(BOLD_TAG_START);
        builder.append(value);
        builder.append(BOLD_TAG_END);
    }

    /**
     * Passed as the font size attribute in the size overload of applyBoldTag.
     */
    private static final int FONT_SIZE_BIG = 24;

    /**
     * Wraps bold text in a font tag whose size attribute is the given number. The UTM emails use
     * it with FONT_SIZE_BIG for their row labels.
     */
    private static void applyBoldTag(StringBuilder builder, String value, int fontSize) {
        builder.append("<font size=\"" + fontSize + "\">");
        builder.append(BOLD_TAG_START);
        builder.append(value);
        builder.append(BOLD_TAG_END);
        builder.append(FONT_TAG_END);
    }

    /**
     * Writes a break, the bold label-colored text, then another break, so every section starts on
     * its own line with space above it.
     */
    private static void applySubHeaderStyle(StringBuilder builder, String value) {
        builder.append(NEW_LINE);

        builder.append(LABEL_FONT_TAG_START);
        builder.append(BOLD_TAG_START);
        builder.append(value);
        builder.append(BOLD_TAG_END);
        builder.append(FONT_TAG_END);

        builder.append(NEW_LINE);
    }

    /**
     * Builds the equipment specs summary. Each equipment gets an h4 header with its id, then
     * either its car type or a no-trace message, and the subject lists every id. The list must be
     * non-empty for the final trim to find ", ".
     */
    public static EmailModel getEquipmentSpecsSummary(List<EquipmentSpecsInfoModel> equipmentSpecsInfoModels, Resources resources) {
        final EmailModel email = new EmailModel();
        final StringBuilder builder = new StringBuilder();

        final StringBuilder subjectBuilder = new StringBuilder();
        // The subject starts with the summary title and a space.
        subjectBuilder.append(CommonUtils.concatenateString(resources.getString(R.string.equipment_specs_email_summary_subject), " "));

        // Equipment is written in list order.
        for (final EquipmentSpecsInfoModel equipmentSpecsInfoModel : equipmentSpecsInfoModels) {
            // The header holds only the equipment id, with no title prefix.
            applyHeaderStyle(builder, equipmentSpecsInfoModel.getEquipmentId());

            subjectBuilder.append(equipmentSpecsInfoModel.getEquipmentId()).append(", ");

            // Only an empty no-trace field counts as traced.
            if (CommonUtils.containsNullOrEmpty(equipmentSpecsInfoModel.getCarsWithNoTraceInfo())) {
                // An empty car type writes no line, so the block then holds only its header.
                appendNonEmptyValueWithSeparator(builder, resources, -1, equipmentSpecsInfoModel.getComCarType(), "", true, false);
            } else {
                // Untraced equipment shows the no-trace message in place of a car type.
                appendNonEmptyValueWithSeparator(builder, resources, -1, resources.getString(R.string.no_trace_info_equipment_specs_id), "", true, false);
            }
        }

        // Removes the trailing ", " after the last id. An empty list throws here.
        final String subject = subjectBuilder
                .substring(0, subjectBuilder.lastIndexOf(", "));

        email.setSubject(subject);
        email.setSummaryText(builder.toString());

        return email;
    }

    /**
     * Builds the quick ship review email: a header with the fixed subject, then up to eight
     * sections in a fixed order. Each section is written only when its wrapper and list are
     * non-empty. The first section's title comes from the caller, the others from resources.
     */
    public static EmailModel getQuickShipDetail(ReviewPageResponseModel reviewPageResponseModel, Resources resources, String shipmentDetailsTitle) {

        EmailModel email = new EmailModel();

        StringBuilder builder = new StringBuilder();
        // The subject is a fixed resource string, so it does not vary with the shipment.
        String subject = resources.getString(R.string.quick_ship_email_details_subject);

        // The subject also serves as the h4 header.
        applyHeaderStyle(builder, subject);
        // The shipment details title is passed in by the caller instead of being read from
        // resources.
        appendQuickShipReviewLabelValue(builder, reviewPageResponseModel.getShipmentDetailsList(), shipmentDetailsTitle);
        // Each following section uses its own title resource.
        appendQuickShipReviewLabelValue(builder, reviewPageResponseModel.getReferenceNumbersList(), resources.getString(R.string.quick_ship_review_reference_numbers));
        appendQuickShipReviewLabelValue(builder, reviewPageResponseModel.getEquipmentDetailsList(), resources.getString(R.string.quick_ship_review_equipment_details));
        appendQuickShipReviewLabelValue(builder, reviewPageResponseModel.getCommodityList(), resources.getString(R.string.quick_ship_review_commodity_details));
        appendQuickShipReviewLabelValue(builder, reviewPageResponseModel.getRouteList(), resources.getString(R.string.quick_ship_review_route_details));
        appendQuickShipReviewLabelValue(builder, reviewPageResponseModel.getSpecialHandlingList(), resources.getString(R.string.quick_ship_review_special_handling_details));
        appendQuickShipReviewLabelValue(builder, reviewPageResponseModel.getWaybillDetailsList(), resources.getString(R.string.quick_ship_review_waybill_details));
        appendQuickShipReviewLabelValue(builder, reviewPageResponseModel.getParticipantList(), resources.getString(R.string.quick_ship_review_participant_details));

        // Only the subject and the body are set.
        email.setSubject(subject);
        email.setSummaryText(builder.toString());

        return email;
    }

    /**
     * Writes one review section: a sub-header, a rule, and a "header: value" line for each review
     * entry. A null wrapper or an empty list writes nothing. An entry with an empty value text is
     * dropped, and one with an empty header text prints only its value.
     */
    private static void appendQuickShipReviewLabelValue(StringBuilder builder, ReviewTypeListWrapperModel reviewPage, String title) {
        // Checking both the wrapper and its list keeps an empty section from leaving a lone title
        // behind.
        if (reviewPage != null && !CommonUtils.isCollectionNullOrEmpty(reviewPage.getReviewType())) {

            applySubHeaderStyle(builder, title);
            // A rule separates the title from the entries.
            builder.append(SEPARATOR_LINE_WITH_NEW_LINE);

            // Entries are written in the order the response lists them.
            for (ReviewTypeModel reviewType : reviewPage.getReviewType()) {
                // The label text comes straight from the response, not from resources.
                appendNonEmptyValueWithSeparator(builder, reviewType.getReviewHeaderText(), reviewType.getReviewValueText(),
                        COLON_AND_SPACE, true, false);
            }
        }
    }

    /**
     * Builds the quick ship confirmation email: the confirmation number, a route line, a rule,
     * then send time, bill of lading number, equipment, commodity, shipper, consignee and freight
     * payer, each followed by an extra break. The cache must hold a TemplateDataModel under
     * QUICKSHIP_TEMPLATE_DATA; otherwise the cast fails or the result is null.
     */
    public static EmailModel getQuickShipSummary(ShipmentConfirmationModel shipmentConfirmationModel, Resources resources) {
        EmailModel email = new EmailModel();

        StringBuilder builder = new StringBuilder();
        String subject = resources.getString(R.string.quick_ship_email_summary_subject);

        // The fixed subject is also the header.
        applyHeaderStyle(builder, subject);

        // The confirmation number opens the body in label color.
        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.quick_ship_confirmation_confirmation_number,
                shipmentConfirmationModel.getConfirmationNumberIdentifier(), " ", true, true);

        // Origin and destination are each built from city and state joined with ", ".
        String origin = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
                shipmentConfirmationModel.getOriginCityName(), shipmentConfirmationModel.getOriginStateCode());

        String destination = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
                shipmentConfirmationModel.getDestinationCityName(), shipmentConfirmationModel.getDestinationStateCode());

        // The to_format resource places origin and destination in order. A missing side is
        // formatted as the text "null".
        String routeLabel = String.format(resources.getString(R.string.to_format), origin, destination);

        // The route is written without a label, in value color.
        appendNonEmptyValueWithSeparator(builder, null, routeLabel, "", true, false);

        // Breaks on both sides of the rule set the route apart from the detail lines.
        builder.append(NEW_LINE);
        builder.append(SEPARATOR_LINE_WITH_NEW_LINE);
        builder.append(NEW_LINE);

        // The commodity is the STCC code and description joined by a space. Whichever part is
        // missing is dropped.
        String commodity = CommonUtils.concatenateNonEmptyStringsWithSeparator(" ",
                shipmentConfirmationModel.getStccCode(),
                shipmentConfirmationModel.getStccDescriptionText());

        // The detail lines use ": " as the label separator, unlike the header lines, which use a
        // space.
        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.quick_ship_confirmation_send_date_time,
                shipmentConfirmationModel.getBillOfLadingDateIdentifier(), COLON_AND_SPACE, true, false);
        // Each detail line is followed by an extra break, which spaces the lines out.
        builder.append(NEW_LINE);
        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.quick_ship_confirmation_bol_number,
                shipmentConfirmationModel.getBillOfLadingNumberIdentifier(), COLON_AND_SPACE, true, false);
        builder.append(NEW_LINE);

        // The intermodal flag is read from the shared template data at build time, not passed in.
        boolean isIntermodalFlow = ((TemplateDataModel) CacheManager.getInstance().getFromCache("QUICKSHIP_TEMPLATE_DATA")).isIntermodal();

        // The label and the value are chosen together, below.
        int key;
        String value;
        // Intermodal shipments show the raw equipment id. Other shipments show a formatted string
        // combining the id and the total equipment count.
        if (isIntermodalFlow) {
            value = shipmentConfirmationModel.getEquipmentId();
            key = R.string.quick_ship_confirmation_intermodal_equipment;
        } else {
            // The non-intermodal value is a format string resource filled with the id and the
            // total.
            value = resources.getString(R.string.quick_ship_confirmation_equipment_value_format, shipmentConfirmationModel.getEquipmentId(), shipmentConfirmationModel.getTotalEquipmentIdentifier());
            key = R.string.quick_ship_confirmation_equipment;
        }

        // The chosen pair is written with the same substitution as the other lines.
        substituteEmptyValueAppendWithSeparator(builder, resources, key, value, COLON_AND_SPACE, true, false);

        builder.append(NEW_LINE);
        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.quick_ship_confirmation_commodity,
                commodity, COLON_AND_SPACE, true, false);
        builder.append(NEW_LINE);
        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.quick_ship_confirmation_shipper,
                shipmentConfirmationModel.getShipperName(), COLON_AND_SPACE, true, false);
        builder.append(NEW_LINE);
        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.quick_ship_confirmation_consignee,
                shipmentConfirmationModel.getConsigneeName(), COLON_AND_SPACE, true, false);
        builder.append(NEW_LINE);
        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.quick_ship_confirmation_freight_payer,
                shipmentConfirmationModel.getFreightPayerName(), COLON_AND_SPACE, true, false);

        email.setSubject(subject);
        email.setSummaryText(builder.toString());

        return email;
    }

    /**
     * The string-label core behind the resource-id version. It writes nothing when the value is
     * reported null or empty. Otherwise it writes a color font tag, a bold label with its
     * separator when the label is non-empty, the value, an optional break, and the closing tag.
     */
    private static void appendNonEmptyValueWithSeparator(final StringBuilder builder, final String id,
                                                         final String value, final String separator, final boolean appendNewLine,
                                                         final boolean labelStyle) {
        // A missing value drops the whole line, label included.
        if (!CommonUtils.containsNullOrEmpty(value)) {

            // The color is chosen only after the value has passed the empty check.
            if (labelStyle) {
                builder.append(LABEL_FONT_TAG_START);
            } else {
                builder.append(VALUE_FONT_TAG_START);
            }

            // A null or empty label gives a bare value, which is how the id -1 case prints
            // messages.
            if (!CommonUtils.containsNullOrEmpty(id)) {
                builder.append(BOLD_TAG_START);
                builder.append(id);
                builder.append(separator);
                builder.append(BOLD_TAG_END);
            }
            // The value follows the label directly.
            builder.append(value);

            // The break stays inside the font span.
            if (appendNewLine) {
                builder.append(NEW_LINE);
            }

            // The closing tag matches the color tag opened above.
            builder.append(FONT_TAG_END);
        }
    }

    /**
     * Builds the plant switch submit confirmation: the subject is formatted from the first
     * result's PS number, so the list must hold at least one element. The body is that subject as
     * a header, a success sub-header, and one line per equipment id, skipping empty ids.
     */
    public static EmailModel getSubmitPlantSwitchConfirmationSummary(List<PlantSwitchSubmitResultModel> plantSwitchSubmitResultModels, Resources resources) {
        final EmailModel email = new EmailModel();

        StringBuilder builder = new StringBuilder();
        // Only the first element's PS number goes into the subject.
        String subject = resources.getString(R.string.plant_switch_request_email_title_format, plantSwitchSubmitResultModels.get(0).getPsNumber());
        applyHeaderStyle(builder, subject);
        // The success message is a fixed resource, written whatever the result content.
        applySubHeaderStyle(builder, resources.getString(R.string.plant_switch_confirmation_success_msg));

        // Results are written in list order.
        for (PlantSwitchSubmitResultModel plantSwitchSubmitResultModel : plantSwitchSubmitResultModels) {
            // Equipment ids are printed without a label.
            appendNonEmptyValueWithSeparator(builder, null, plantSwitchSubmitResultModel.getEquipmentId(), "", true, false);
        }

        email.setSubject(subject);
        email.setSummaryText(builder.toString());
        return email;
    }

    /**
     * Builds the plant switch delete email: a subject formatted from the PS number, and a body
     * holding only the message. An empty message leaves the body empty. No header is written.
     */
    public static EmailModel getDeletePlantSwitchConfirmationSummary(PlantSwitchSubmitResultModel plantSwitchSubmitResultModels, Resources resources) {
        final EmailModel email = new EmailModel();

        // The subject comes from a format resource filled with the PS number.
        String subject = resources.getString(R.string.plant_switch_delete_email_title_format, plantSwitchSubmitResultModels.getPsNumber());

        StringBuilder builder = new StringBuilder();
        // The message is written as a bare value line ending in a break.
        appendNonEmptyValueWithSeparator(builder, null, plantSwitchSubmitResultModels.getMessage(), "", true, false);

        email.setSubject(subject);
        email.setSummaryText(builder.toString());
        return email;
    }

    /**
     * Builds the SPR inquiry email. The plant switch flow picks the case label and subject and
     * writes inventory status, load or empty status, the cached event, role, equipment and failure
     * reason. The other flow writes role, on-behalf-of, optional ids, reason and equipment list.
     * Both end with the issue description. Every line uses the overload that leaves values outside
     * the colored span.
     */
    public static EmailModel getSPRInquiryDetails(final SPRCreateInquiryModel inquiry, final Resources resources) {
        final EmailModel email = new EmailModel();
        final StringBuilder builder = new StringBuilder();
        String subject;

        // The label for the case or inquiry number depends on the flow and is set once here.
        final int titleLabel;
        // The flow flag is read again below, so both decisions follow the same value.
        if (inquiry.isPlantSwitchFlow()) {
            titleLabel = R.string.spr_search_home_case_tab_label;
            subject = resources.getString(R.string.spr_email_case_details_email_title_format, inquiry.getInquiryCaseNumber());
        } else {
            titleLabel = R.string.spr_submit_inquiry_number_label;
            subject = resources.getString(R.string.spr_email_inquiry_details_email_title_format, inquiry.getInquiryCaseNumber());
        }

        // A leading break, because the body has no h4 header.
        builder.append(NEW_LINE);
        // The case or inquiry number and the submit date open the body in label style.
        substituteEmptyValueAppendWithSeparator(builder, resources, titleLabel, inquiry.getInquiryCaseNumber(), COLON_AND_SPACE, true, true, true);
        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.spr_submit_inquiry_date_label, inquiry.getSubmitDate(), COLON_AND_SPACE, true, true, true);

        builder.append(NEW_LINE);
        // The role is read once and used in both flows, each time after a null check.
        final GetCodesResponseInnerCodeListModel role = inquiry.getRole();

        // The plant switch branch dereferences PSFailureInventory, its equipment id and
        // PSFailureResult without null checks, so all of them must be set on the inquiry.
        if (inquiry.isPlantSwitchFlow()) {
            final InventoryByInventoryStatusModel psFailureInventory = inquiry.getPSFailureInventory();
            // The inventory status code maps to a string resource through INVENTORY_STATUSES. An
            // unknown code yields null and so prints as not available.
            substituteEmptyValueAppendWithSeparator(builder, resources, R.string.spr_comments_from_inventory_status_label,
                    ServerConstants.INVENTORY_STATUSES.containsKey(psFailureInventory.getInventoryStatus()) ?
                            resources.getString(ServerConstants.INVENTORY_STATUSES.get(psFailureInventory.getInventoryStatus())) : null,
                    COLON_AND_SPACE, true, true, true);
            // The load or empty status uses the LOAD_EMPTY_STATUS map, with the same unknown-code
            // behavior.
            substituteEmptyValueAppendWithSeparator(builder, resources, R.string.spr_comments_requested_le_status_label,
                    ServerConstants.LOAD_EMPTY_STATUS.containsKey(psFailureInventory.getLoadEmptyStatus()) ?
                            resources.getString(ServerConstants.LOAD_EMPTY_STATUS.get(psFailureInventory.getLoadEmptyStatus())) : null,
                    COLON_AND_SPACE, true, true, true);
            // The event text comes from an Integer resource id cached under
            // PLANT_SWITCH_SELECTED_EVENT_RES_ID. A missing entry makes the unboxing throw
            // NullPointerException.
            substituteEmptyValueAppendWithSeparator(builder, resources, R.string.spr_comments_requested_event_label,
                    resources.getString((Integer) CACHE_MANAGER.getFromCache("PLANT_SWITCH_SELECTED_EVENT_RES_ID")),
                    COLON_AND_SPACE, true, true, true);

            // The role line is left out when no role was chosen.
            if (role != null) {
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.spr_comments_role_label,
                        role.getLabel(), COLON_AND_SPACE, true, true, true);
            }
            // The equipment id's initial and number are combined by CommonUtils.getEquipmentId.
            final EquipmentIdModel equipmentID = inquiry.getPSFailureInventory().getEquipmentID();
            // The combined equipment id is written with the same label as in the non-plant-switch
            // flow.
            substituteEmptyValueAppendWithSeparator(builder, resources, R.string.spr_comments_equipment_label,
                    CommonUtils.getEquipmentId(equipmentID.getEqpInitial(), equipmentID.getEqpNumber()), COLON_AND_SPACE, true, true, true);
            // The failure reason is the plant switch result's message.
            substituteEmptyValueAppendWithSeparator(builder, resources, R.string.spr_ps_failure_reason_label,
                    inquiry.getPSFailureResult().getMessage(), COLON_AND_SPACE, true, true, true);
        } else {

            // In the inquiry flow, role and on-behalf-of are each written only when set.
            if (role != null) {
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.spr_comments_role_label,
                        role.getLabel(), COLON_AND_SPACE, true, true, true);

            }
            // The on-behalf-of customer line is printed through the customer model's label.
            final SPROBOCustomerModel onBehalfOf = inquiry.getOnBehalfOf();
            if (onBehalfOf != null) {
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.spr_create_inquiry_on_behalf_label,
                        onBehalfOf.getLabel(), COLON_AND_SPACE, true, true, true);
            }

            // An optional id is written only when present, so a missing value leaves no
            // not-available line.
            if (!CommonUtils.isAllNullOrEmpty(inquiry.getPegauseId())) {
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.spr_create_inquiry_pegasus_id_label,
                        inquiry.getPegauseId(), COLON_AND_SPACE, true, true, true);
            }

            // The shipment id follows the same optional rule.
            if (!CommonUtils.isAllNullOrEmpty(inquiry.getShipmentId())) {
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.spr_create_inquiry_shipment_id_label,
                        inquiry.getShipmentId(), COLON_AND_SPACE, true, true, true);
            }

            // The reason line is left out when no reason was selected.
            final GetCodesResponseInnerCodeListModel reasonForInquiry = inquiry.getReasonForInquiry();
            if (reasonForInquiry != null) {
                substituteEmptyValueAppendWithSeparator(builder, resources, R.string.spr_comments_reason_label,
                        reasonForInquiry.getLabel(), COLON_AND_SPACE, true, true, true);
            }

            // Equipment ids are joined by getCommaSeparatedEquipmentIDs. An empty result prints as
            // not available.
            substituteEmptyValueAppendWithSeparator(builder, resources, R.string.spr_comments_equipment_label,
                    CommonUtils.getCommaSeparatedEquipmentIDs(inquiry.getEquipments()), COLON_AND_SPACE, true, true, true);
        }

        // A break separates the field lines from the issue description.
        builder.append(NEW_LINE);
        // The platform line separator is used as a regex and each match becomes "<br/>", so
        // multi-line text keeps its line breaks in HTML. COLON_AND_NEW_LINE puts the text below
        // its label. getIssueDescription must not be null.
        substituteEmptyValueAppendWithSeparator(builder, resources, R.string.spr_describe_issue_label,
                inquiry.getIssueDescription().replaceAll(System.getProperty("line.separator", "/n"), NEW_LINE), COLON_AND_NEW_LINE, true, true, true);

        email.setSubject(subject);
        email.setSummaryText(builder.toString());

        return email;
    }

    /**
     * Returns a model that carries only one recipient, the case creator's email from the detail
     * response. No subject or body is set.
     */
    public static EmailModel createSPRSearchDetailEmail(final InquiryCaseModel inquiryCaseModel,
                                                        final InquiryCaseDetailResponseModel inquiryCaseDetailResponseModel,
                                                        final Resources resources) {
        final EmailModel emailModel = new EmailModel();
        // The recipient array always has exactly one element, which may be null if the response
        // lacks an email.
        emailModel.setRecepients(new String[]{inquiryCaseDetailResponseModel.getCreatedUserEmail()});

        return emailModel;

    }

    /**
     * Builds the UTM consist email. Header lines cover the set, event and source, location and
     * train, the last event time, the order and car count, the route and an optional consignee.
     * These are followed by a pipe-separated table header and one row per car. The aligned column
     * appears only when some car is misaligned.
     */
    public static EmailModel getUTMConsistDetailEmail(String setId, final UTMConsitDetailTrainModel unitTrainModel, UTMConsistDetailsServiceResponseModel response, final Resources resources) {

        // The consist list is iterated below without a null check, so the response must contain
        // one.
        List<UTMConsistDetailsModel> consistDetailModels = response.getConsistDetailsList();

        EmailModel emailModel = new EmailModel();

        final StringBuilder builder = new StringBuilder();

        // The subject is a fixed resource, so it does not include the set id.
        emailModel.setSubject(resources.getString(R.string.utm_consist_email_subject));

        // The set label is written big and bold, followed by two spaces and the id.
        applyBoldTag(builder, resources.getString(R.string.unit_train_info_set_label), FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(" ");
        builder.append(setId);
        builder.append(NEW_LINE);

        // The event is written in big bold, then " | " and its source.
        applyBoldTag(builder, unitTrainModel.getEvent(), FONT_SIZE_BIG);
        builder.append(" | ");
        builder.append(unitTrainModel.getEventSource());
        builder.append(NEW_LINE);

        // The location is bold at the default size, followed by the current train.
        applyBoldTag(builder, unitTrainModel.getLastLocationFormatted());
        builder.append(" | ");
        builder.append(unitTrainModel.getCurrentTrain());
        builder.append(NEW_LINE);

        // The last event time is converted from "yyyy-MM-dd-HH.mm.ss.SSSSSS" to "MM/dd/yy HH:mm"
        // and written on its own line.
        builder.append(DateUtils.convertDateFormatToAnotherDateFormat(unitTrainModel.getLastEventDate(), "yyyy-MM-dd-HH.mm.ss.SSSSSS", "MM/dd/yy HH:mm"));
        builder.append(NEW_LINE);

        final String orderIdLabel = resources.getString(R.string.utm_search_home_order_id_label);
        // The order label is bold, and the id follows after a space.
        builder.append(BOLD_TAG_START + orderIdLabel + BOLD_TAG_END + " " + unitTrainModel.getOrderId());
        String totalCarsText = unitTrainModel.getNumCars();
        // The car count suffix is dropped when the count is missing or exactly "0". Example: "12"
        // gives " | 12 cars", and "0" gives "".
        String totalCarsLabel = CommonUtils.isAllNullOrEmpty(totalCarsText) || totalCarsText.equals("0") ? "" : " | " + totalCarsText + " cars";


        builder.append(totalCarsLabel);
        builder.append(NEW_LINE);

        builder.append(CommonUtils.concatenateNonEmptyStringsWithSeparator(" to ", unitTrainModel.getOriginAddresFormatted(),
                unitTrainModel.getDestinationAddresFormatted()));
        builder.append(NEW_LINE);

        if (!CommonUtils.isAllNullOrEmpty(unitTrainModel.getConsignee())) {
            builder.append(resources.getString(R.string.utm_consignee_name_format, unitTrainModel.getConsignee()));
            builder.append(NEW_LINE);
        }

        builder.append(NEW_LINE);

        // The aligned column header appears only when the response reports misaligned cars.
        // Otherwise the empty label is dropped when joining, leaving three columns.
        String alignLabel = response.containsMisalignedCars() ? resources.getString(R.string.utm_consist_table_header_aligned_lable) : "";

        // The column headers are joined with " | " to line up with the row values.
        final String header = CommonUtils.concatenateNonEmptyStringsWithSeparator(" | ", resources.getString(R.string.utm_consist_table_header_seq_lable), resources.getString(R.string.utm_consist_table_header_equipment_lable), alignLabel, resources.getString(R.string.utm_consist_table_header_load_empty_lable));
        applyBoldTag(builder, header);

        builder.append(NEW_LINE);

        // Rows follow the response order.
        for (final UTMConsistDetailsModel utmConsistDetailsModel : consistDetailModels) {

            // The alignment flag decides both the column text and the row color.
            final boolean isAligned = utmConsistDetailsModel.isAligned();

            // BOOLEAN_VALUE_KEYS turns the flag into display text. When no car is misaligned the
            // column is an empty string, matching the header.
            String alignModel = response.containsMisalignedCars() ? ServerConstants.BOOLEAN_VALUE_KEYS.get(isAligned) : "";
            // The row joins sequence number, equipment id, alignment and load or empty with " | ".
            // getEquipmentId() must not be null.
            final String value = CommonUtils.concatenateStringsWithSeparator(" | ", true, utmConsistDetailsModel.getSequenceNumber(), utmConsistDetailsModel.getEquipmentId().getEquipmentId(), alignModel, utmConsistDetailsModel.getLoadEmpty());

            // misaligned cars are highlighted in red
            if (!isAligned) {
                // The whole row text goes inside the red font tag.
                applycolor(builder, value, COLOR_RED);
            } else {
                builder.append(value);
            }

            // Each row ends with a break, whatever its color.
            builder.append(NEW_LINE);
        }

        // No recipients are set.
        emailModel.setSummaryText(builder.toString());

        return emailModel;
    }

    /**
     * Builds the UTM shipment email: the set id with its commodity type, the ETA lines, current
     * location and time, status, last source, train id, order id, car total, route and an optional
     * consignee. commodityTypeNames must not be null. A code missing from it passes null into the
     * parentheses format.
     */
    public static EmailModel getUTMShipmentDetailEmail(PipelineModel pipelineModel, final Resources resources, Map<String, String> commodityTypeNames, UTMETAFormatterResponseModel formattedETA, final boolean hideLiveAndDemoData) {

        EmailModel emailModel = new EmailModel();

        final StringBuilder builder = new StringBuilder();

        emailModel.setSubject(resources.getString(R.string.utm_shipment_email_subject));


        // The commodity code from the pipeline is looked up in the caller's name map.
        String commodityType = commodityTypeNames.get(pipelineModel.getCommodityType());
        // The name goes into a resource format that puts it in parentheses.
        String formattedCommodityType = resources.getString(R.string.utm_value_between_parentheses, commodityType);


        // The set label and id, then the formatted commodity type, form the first line.
        applyBoldTag(builder, resources.getString(R.string.unit_train_info_set_label), FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(" ");
        builder.append(pipelineModel.getSetID());
        builder.append(" ");
        builder.append(formattedCommodityType);
        builder.append(NEW_LINE);
        // The hideEta argument is passed as false. ETA layout depends on hideLiveAndDemoData.
        appendUTMETAValue(pipelineModel, resources, builder, formattedETA, false, hideLiveAndDemoData);

        applyBoldTag(builder, resources.getString(R.string.utm_current_location), FONT_SIZE_BIG);
        builder.append(NEW_LINE);

        // The current location is the event city and state joined with ", ".
        String currentLocation = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
                pipelineModel.getEventLocationCity(), pipelineModel.getEventLocationState());

        String originLabel = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
                pipelineModel.getCityOrigin(), pipelineModel.getStateOrigin());

        String destinationLabel = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
                pipelineModel.getCityDestination(), pipelineModel.getStateDestination());

        // The route joins the origin and destination labels with " to ". A missing side is
        // dropped.
        String route = CommonUtils.concatenateNonEmptyStringsWithSeparator(" to ",
                originLabel, destinationLabel);

        // The event timestamp is formatted as "MM/dd/yy HH:mm".
        String eventTimeStamp = DateUtils.convertTimeToFormatString(pipelineModel.getEventTimeStamp(),
                "MM/dd/yy HH:mm");

        // The current location goes on its own line under its label, in big bold, followed by the
        // timestamp.
        applyBoldTag(builder, currentLocation, FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(eventTimeStamp);
        builder.append(NEW_LINE);


        applyBoldTag(builder, resources.getString(R.string.utm_status), FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(pipelineModel.getEvent());
        builder.append(NEW_LINE);

        applyBoldTag(builder, resources.getString(R.string.utm_last_source), FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(pipelineModel.getLastSource());
        builder.append(NEW_LINE);

        applyBoldTag(builder, resources.getString(R.string.current_train_id), FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(pipelineModel.getTrainID());
        builder.append(NEW_LINE);


        final String orderIdLabel = resources.getString(R.string.utm_search_home_order_id_label);
        // The order id line uses the default size, not the big font.
        builder.append(BOLD_TAG_START + orderIdLabel + BOLD_TAG_END + " " + pipelineModel.getOrderId());
        builder.append(NEW_LINE);

        // A missing count shows as "0" without the "cars" suffix. Otherwise "cars" is appended.
        // Example: "40" gives "40 cars".
        String totalCarsText = CommonUtils.isAllNullOrEmpty(pipelineModel.getNumCars()) ? "0" : pipelineModel.getNumCars() + " cars";

        applyBoldTag(builder, resources.getString(R.string.utm_total), FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(totalCarsText);
        builder.append(NEW_LINE);


        builder.append(route);
        builder.append(NEW_LINE);


        // The consignee line is left out when there is no consignee.
        if (!CommonUtils.isAllNullOrEmpty(pipelineModel.getConsignee())) {
            applyBoldTag(builder, resources.getString(R.string.utm_consignee), FONT_SIZE_BIG);
            builder.append(" ");
            // The consignee follows the word "for".
            builder.append(("for ".concat(pipelineModel.getConsignee())));
            builder.append(NEW_LINE);

        }

        emailModel.setSummaryText(builder.toString());
        return emailModel;
    }


    /**
     * Builds the UTM set email: set id, ETA lines, loaded, empty and total car counts, current
     * location and time, status, last source, train id, a crew call line, last unit train, and the
     * last foreign train when present. The subject includes the set id.
     */
    public static EmailModel getUTMSetDetailEmail(PipelineModel pipelineModel, Resources resources, UTMETAFormatterResponseModel formattedETA, final boolean hideLiveAndDemoData) {


        final EmailModel emailModel = new EmailModel();

        StringBuilder builder = new StringBuilder();
        // The subject resource is a format that takes the set id.
        emailModel.setSubject(resources.getString(R.string.utm_set_email_subject, pipelineModel.getSetID()));

        applyBoldTag(builder, resources.getString(R.string.unit_train_info_set_label), FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(" ");
        builder.append(pipelineModel.getSetID());
        builder.append(NEW_LINE);

        // Same ETA block as the shipment email.
        appendUTMETAValue(pipelineModel, resources, builder, formattedETA, false, hideLiveAndDemoData);

        // Each count follows its big bold label and two spaces. A null count prints as "null".
        applyBoldTag(builder, resources.getString(R.string.utm_loaded), FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(" ");
        builder.append(pipelineModel.getLoadCartCount());
        builder.append(NEW_LINE);


        applyBoldTag(builder, resources.getString(R.string.utm_empty), FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(" ");
        builder.append(pipelineModel.getEmptyCarCount());
        builder.append(NEW_LINE);


        applyBoldTag(builder, resources.getString(R.string.utm_total), FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(" ");
        // Here the total is written raw, with no "cars" suffix or fallback, unlike the shipment
        // email.
        builder.append(pipelineModel.getNumCars());
        builder.append(NEW_LINE);


        applyBoldTag(builder, resources.getString(R.string.utm_current_location), FONT_SIZE_BIG);
        builder.append(NEW_LINE);

        String currentLocation = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
                pipelineModel.getEventLocationCity(), pipelineModel.getEventLocationState());

        String originLabel = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
                pipelineModel.getCityOrigin(), pipelineModel.getStateOrigin());

        String destinationLabel = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
                pipelineModel.getCityDestination(), pipelineModel.getStateDestination());

        String route = CommonUtils.concatenateNonEmptyStringsWithSeparator(" to ",
                originLabel, destinationLabel);

        String eventTimeStamp = DateUtils.convertTimeToFormatString(pipelineModel.getEventTimeStamp(),
                "MM/dd/yy HH:mm");

        applyBoldTag(builder, currentLocation, FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(eventTimeStamp);
        builder.append(NEW_LINE);


        applyBoldTag(builder, resources.getString(R.string.utm_status), FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(pipelineModel.getEvent());
        builder.append(NEW_LINE);

        applyBoldTag(builder, resources.getString(R.string.utm_last_source), FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(pipelineModel.getLastSource());
        builder.append(NEW_LINE);

        applyBoldTag(builder, resources.getString(R.string.current_train_id), FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(pipelineModel.getTrainID());
        builder.append(NEW_LINE);

        // The crew call endpoints are read as given and filled into the format below.
        String crewCallFromLocation = pipelineModel.getCrewCalledFrom();
        String crewCallToLocation = pipelineModel.getCrewCalledTo();

        // The format takes the train id, the from location and the to location, in that order.
        final String crewCall = resources.getString(R.string.set_details_crew_call_from_to, pipelineModel.getTrainID(), crewCallFromLocation, crewCallToLocation);

        // The crew call time is converted from "yyyyMMddHHmm" to "MM/dd/yy HH:mm" and written
        // after the crew call text.
        String may01Time = DateUtils.convertDateFormatToAnotherDateFormat(pipelineModel.getCrewCalled(), "yyyyMMddHHmm", "MM/dd/yy HH:mm");

        applyBoldTag(builder, resources.getString(R.string.utm_crew_call), FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(crewCall);
        builder.append(" ");
        builder.append(may01Time);
        builder.append(NEW_LINE);


        applyBoldTag(builder, resources.getString(R.string.utm_last_unit_train), FONT_SIZE_BIG);
        builder.append(" ");
        builder.append(pipelineModel.getLastUnitTrain());
        builder.append(NEW_LINE);


        // The last foreign train line is written only when that value is present.
        if (!CommonUtils.isAllNullOrEmpty(pipelineModel.getLastForeignTrain())) {
            applyBoldTag(builder, resources.getString(R.string.utm_last_foreign_train), FONT_SIZE_BIG);
            builder.append(" ");
            builder.append(pipelineModel.getLastForeignTrain());
            builder.append(NEW_LINE);

        }

        emailModel.setSummaryText(builder.toString());
        return emailModel;
    }


    /**
     * Writes the ETA lines for the UTM emails. When hideLiveAndDemoData is false, one ETA line is
     * written. When true, two lines for the load-origin ETA and the destination ETA replace it,
     * but only if both are present and later than the sentinel date parsed below. Otherwise the
     * method falls back to the single line.
     */
    private static void appendUTMETAValue(PipelineModel pipeline, Resources resources, StringBuilder builder, UTMETAFormatterResponseModel formattedETA, final boolean hideEta, final boolean hideLiveAndDemoData) {
        // Only this flag selects the layout.
        if (hideLiveAndDemoData) {

            // Both ETAs are parsed with the same server timestamp pattern before the checks.
            Date etaLoadOrigin = DateUtils.getDate(pipeline.getEtaLoadOrigin(), "yyyy-MM-dd-HH.mm.ss.SSSSSS");
            Date etaDestination = DateUtils.getDate(pipeline.getEtaDestination(), "yyyy-MM-dd-HH.mm.ss.SSSSSS");

            // The sentinel parsed here is the lower bound. ETAs not strictly after it count as
            // unset.
            Date defaultEta = DateUtils.getDate("0001-01-01-00.00.00.000000", "yyyy-MM-dd-HH.mm.ss.SSSSSS");

            // both ETAs are shown only when they are set and later than the default date
            if (CommonUtils.isAllNullOrEmpty(pipeline.getEtaLoadOrigin()) ||
                    CommonUtils.isAllNullOrEmpty(pipeline.getEtaDestination()) ||
                    (!etaLoadOrigin.after(defaultEta) || !etaDestination.after(defaultEta))) {

                // Fallback: a single line with the general ETA.
                applyBoldTag(builder, resources.getString(R.string.utm_order_detail_eta_label), FONT_SIZE_BIG);
                builder.append(" ");
                builder.append(getUTMETAFormatted(pipeline.getEta(), resources, formattedETA));
                builder.append(NEW_LINE);
            } else {
                // Two-line layout: load origin first, then destination, each formatted through
                // getUTMETAFormatted.
                applyBoldTag(builder, resources.getString(R.string.eta_load_origin), FONT_SIZE_BIG);
                builder.append(" ");
                builder.append(getUTMETAFormatted(pipeline.getEtaLoadOrigin(), resources, formattedETA));
                builder.append(NEW_LINE);

                applyBoldTag(builder, resources.getString(R.string.eta_destination), FONT_SIZE_BIG);
                builder.append(" ");
                builder.append(getUTMETAFormatted(pipeline.getEtaDestination(), resources, formattedETA));
                builder.append(NEW_LINE);


            }
        } else {
            // With the flag off, only the general ETA is written.
            applyBoldTag(builder, resources.getString(R.string.utm_order_detail_eta_label), FONT_SIZE_BIG);
            builder.append(" ");
            builder.append(getUTMETAFormatted(pipeline.getEta(), resources, formattedETA));
            builder.append(NEW_LINE);
        }

    }

    /**
     * Returns the UTMUtils formatting of the ETA when it yields text. Otherwise the raw ETA is
     * formatted as "MM/dd".
     */
    private static String getUTMETAFormatted(String eta, Resources resources, UTMETAFormatterResponseModel formattedETA) {
        // The formatter response is passed along to UTMUtils unchanged.
        String result = UTMUtils.getETAFormatted(eta, formattedETA);
        // An empty result triggers the fallback, so a line is still produced when UTMUtils gives
        // nothing.
        return CommonUtils.isAllNullOrEmpty(result) ? DateUtils.convertTimeToFormatString(eta, "MM/dd") : result;
    }

    /**
     * Builds a subject-only pricing email from the document type, number and approval status. No
     * body or recipients are set.
     */
    public static EmailModel getPricingDocsApproverEmail(PricingDocsDocumentInfo documentInfo) {
        final EmailModel emailModel = new EmailModel();


        final String documentType;

        // Only a type name equal to "Contract", ignoring case, keeps the "Contract" label. Every
        // other name, including null, becomes "PPLC".
        if(!"Contract".equalsIgnoreCase(documentInfo.getContractTypeName())){
            documentType = "PPLC";
        }else{
            documentType = "Contract";
        }

        // The subject is the type, a space and the contract number. Example: number 123 gives
        // "Contract 123".
        String subject = documentType + " " + documentInfo.getContractNumberIdentifier();

        // A "Needs Approval" status, ignoring case, appends " needs approval". getStatusText must
        // not be null. Example: "Contract 123 needs approval".
        if (documentInfo.getStatusText().equalsIgnoreCase("Needs Approval")) {
            subject += " needs approval";
        }


        // The subject is the only field set on this model.
        emailModel.setSubject(subject);

        return emailModel;
    }


}
