/*
 * Turns a signed-in user and a ReportLossDamageCache into loss and damage report requests and
 * sends each one through callAdapter. callAdapter shows the loading view first; when the answer
 * comes, LDRResponseListener hides it on the UI thread and deliver hands the model to whichever
 * listener field is set at that moment. Picture uploads run one at a time through uploadNextImage,
 * which collects saved answers and failed requests until the queue is empty. Document check-ins
 * are retried a fixed number of times. The request builders flatten the cache into draft and claim
 * models, turning chosen pick-list entries into codes and missing text into empty strings.
 */
package com.lorrovik.shipcsx.util.claims.ldr;

import android.util.Base64;
import android.util.Log;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.claims.ldr.CommonInformation;
import com.lorrovik.shipcsx.model.claims.ldr.ContactDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.DeleteDocumentResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.DeleteImageResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.DescriptionModel;
import com.lorrovik.shipcsx.model.claims.ldr.DraftDetailSubmitClaimModel;
import com.lorrovik.shipcsx.model.claims.ldr.FileUploadRequestModel;
import com.lorrovik.shipcsx.model.claims.ldr.FileUploadResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.GetDraftDetailResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.GetDraftSummaryResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.GetImageRequestModel;
import com.lorrovik.shipcsx.model.claims.ldr.GetImageResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.GetLossDamageConfigRequest;
import com.lorrovik.shipcsx.model.claims.ldr.GetLossDamageConfigurationResponse;
import com.lorrovik.shipcsx.model.claims.ldr.GetWayBillByEquipmentRequest;
import com.lorrovik.shipcsx.model.claims.ldr.GetWayBillByEquipmentResponse;
import com.lorrovik.shipcsx.model.claims.ldr.HeaderDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.IncidentDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.LDRFileUploadModel;
import com.lorrovik.shipcsx.model.claims.ldr.LDRPopupDataModel;
import com.lorrovik.shipcsx.model.claims.ldr.LDRUserInfoPhoneModel;
import com.lorrovik.shipcsx.model.claims.ldr.LDRUserInfoResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.MoveImageToEcmResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.ParticipantDetails;
import com.lorrovik.shipcsx.model.claims.ldr.PartyDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.RailCarDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.RailCarProductDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.RailCarVinDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.ReportLossDamageCache;
import com.lorrovik.shipcsx.model.claims.ldr.SaveExceptionDraftRequestModel;
import com.lorrovik.shipcsx.model.claims.ldr.SaveExceptionDraftResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.SaveExceptionLineItemDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.SaveImageRequestModel;
import com.lorrovik.shipcsx.model.claims.ldr.SaveImageResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.SubmitClaimRequestModel;
import com.lorrovik.shipcsx.model.claims.ldr.SubmitClaimResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.UpdateImageRequestModel;
import com.lorrovik.shipcsx.model.claims.ldr.UpdateImageResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.VinDetails;
import com.lorrovik.shipcsx.model.claims.ldr.WayBillDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.WayBillDetailResponse;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.plantswitch.UpdateRejectImageWebServiceParams;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Builds the loss and damage report (LDR) requests for the signed-in user, sends them through
 * PublicServiceManager and relays the parsed answers to the matching listener on the UI thread.
 * Each request type has one listener field; when it is null the answer is dropped after the
 * loading view is hidden. A fault answer reaches the listener as a null response, which every
 * screen treats as a failed call; a failed call shows its error alert here.
 * <p>
 * The damage exception procedures go to the adapter named by WORKLIGHT_ADAPTER_HTTP_DAMAGE_EXCEPTIONS;
 * the reporter's details come from the user management adapter.
 */
public class LDRCommonServiceManager {

    private static final String LOG_TAG = LDRCommonServiceManager.class.getSimpleName();

    /**
     * Property keys, not adapter names: callAdapter resolves them through
     * BaseApplication.getStringProperty on every call.
     */
    private static final String DAMAGE_EXCEPTIONS_ADAPTER = "WORKLIGHT_ADAPTER_HTTP_DAMAGE_EXCEPTIONS";
    private static final String USER_MANAGEMENT_ADAPTER = "WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT";

    /** Contact type of the reporter in a submitted claim. */
    private static final String CONTACT_TYPE_REPORTER = "RP";

    /**
     * One listener per request kind. Each field is read when the answer arrives, not when the call
     * is made, so replacing or clearing it in between redirects or drops that answer. Calls of the
     * same kind share a field, so overlapping calls of one kind reach the same listener.
     */
    private DraftSummaryListener draftSummaryListener;
    private GetDraftDetailListener getDraftDetailListener;
    private GetWayBillByEquipmentListener getWayBillByEquipmentListener;
    private UserInfoListener userInfoListener;
    private GetLossDamageConfigListener getLossDamageConfigListener;
    private SaveExceptionDraftListener saveExceptionDraftListener;
    private SubmitClaimListener submitClaimListener;
    private GetImageListener getImageListener;
    private SaveImageListener saveImageListener;
    private UpdateImageListener updateImageListener;
    private DeleteImageListener deleteImageListener;
    private FileUploadListener fileUploadListener;
    private DeleteDocumentResponseListener deleteDocumentListener;
    private MoveImageToEcmListener moveImageToEcmListener;

    /**
     * Used for the loading view, posting to the UI thread, error alerts and string lookups.
     */
    private final AbstractBaseActivity mActivity;

    /**
     * Read once, here, so every request carries the user signed in when the manager was made.
     */
    private final UserModel mUser;

    public LDRCommonServiceManager(AbstractBaseActivity activity) {
        mActivity = activity;
        // Every request method reads mUser.getUserId(), so a manager must be created after
        // sign-in, while AUTHENTICATED_USER holds the user.
        mUser = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
    }

    public void setDraftSumaryListener(DraftSummaryListener draftSummaryListener) {
        this.draftSummaryListener = draftSummaryListener;
    }

    public void setGetDraftDetailListener(GetDraftDetailListener getDraftDetailListener) {
        this.getDraftDetailListener = getDraftDetailListener;
    }

    public void setGetWayBillByEquipmentListener(GetWayBillByEquipmentListener getWayBillByEquipmentListener) {
        this.getWayBillByEquipmentListener = getWayBillByEquipmentListener;
    }

    public void setUserInformationListener(UserInfoListener userInfoListener) {
        this.userInfoListener = userInfoListener;
    }

    public void setGetLossDamageConfigListener(GetLossDamageConfigListener getLossDamageConfigListener) {
        this.getLossDamageConfigListener = getLossDamageConfigListener;
    }

    public void setSaveExceptionDraftListener(SaveExceptionDraftListener saveExceptionDraftListener) {
        this.saveExceptionDraftListener = saveExceptionDraftListener;
    }

    public void setSubmitClaimListener(SubmitClaimListener submitClaimListener) {
        this.submitClaimListener = submitClaimListener;
    }

    public void setGetImageListener(GetImageListener getImageListener) {
        this.getImageListener = getImageListener;
    }

    public void setSaveImageListener(SaveImageListener saveImageListener) {
        this.saveImageListener = saveImageListener;
    }

    public void setUpdateImageListener(UpdateImageListener updateImageListener) {
        this.updateImageListener = updateImageListener;
    }

    public void setDeleteImageListener(DeleteImageListener deleteImageListener) {
        this.deleteImageListener = deleteImageListener;
    }

    public void setFileUploadListener(FileUploadListener fileUploadListener) {
        this.fileUploadListener = fileUploadListener;
    }

    public void setDeleteDocumentListener(DeleteDocumentResponseListener deleteDocumentListener) {
        this.deleteDocumentListener = deleteDocumentListener;
    }

    public void setMoveImageToECMListener(MoveImageToEcmListener moveImageToEcmListener) {
        this.moveImageToEcmListener = moveImageToEcmListener;
    }

    /**
     * Fetches the user's saved drafts.
     */
    public void invokeDraftSummaryService() {
        // Built as a plain JSONObject; asParameterList wraps it as a one-element list.
        JSONObject request = new JSONObject();
        put(request, "racfid", mUser.getUserId());
        callAdapter(DAMAGE_EXCEPTIONS_ADAPTER, WebServiceProcedure.GET_DRAFT_SUMMARY, asParameterList(request),
                new LDRResponseListener<GetDraftSummaryResponseModel>(WebServiceResponseTag.GET_DRAFT_SUMMARY_RESPONSE,
                        GetDraftSummaryResponseModel.class, WebServiceResponseContainerTags.EMPTY) {
                    @Override
                    protected void deliver(GetDraftSummaryResponseModel response) {
                        if (draftSummaryListener != null) {
                            draftSummaryListener.onDraftSummaryResponse(response);
                        }
                    }
                });
    }

    /**
     * Fetches one saved draft: its details, damage lines and picture ids.
     */
    public void invokeDraftDetailService(String reportNumber) {
        JSONObject request = new JSONObject();
        // put stores a null report number as JSONObject.NULL, so the key is still sent.
        put(request, "reportid", reportNumber);
        put(request, "racfid", mUser.getUserId());
        callAdapter(DAMAGE_EXCEPTIONS_ADAPTER, WebServiceProcedure.GET_DRAFT_DETAILS, asParameterList(request),
                new LDRResponseListener<GetDraftDetailResponseModel>(WebServiceResponseTag.GET_DRAFT_DETAILS_RESPONSE,
                        GetDraftDetailResponseModel.class, WebServiceResponseContainerTags.EMPTY) {
                    @Override
                    protected void deliver(GetDraftDetailResponseModel response) {
                        if (getDraftDetailListener != null) {
                            getDraftDetailListener.onGetDraftDetailResponse(response);
                        }
                    }
                });
    }

    /**
     * Looks up the waybills of a car in the request's date range.
     */
    public void invokeGetWayBillByEquipmentService(GetWayBillByEquipmentRequest request) {
        // The request model is converted by JsonUtils inside asParameterList rather than built key
        // by key.
        callAdapter(DAMAGE_EXCEPTIONS_ADAPTER, WebServiceProcedure.GET_WAY_BILL_BY_EQUIPMENT, asParameterList(request),
                new LDRResponseListener<GetWayBillByEquipmentResponse>(WebServiceResponseTag.GET_WAY_BILL_BY_EQUIPMENT_RESPONSE,
                        GetWayBillByEquipmentResponse.class, WebServiceResponseContainerTags.ENVELOPE_BODY) {
                    @Override
                    protected void deliver(GetWayBillByEquipmentResponse response) {
                        if (getWayBillByEquipmentListener != null) {
                            getWayBillByEquipmentListener.onGetWayBillByEquipmentResponse(response);
                        }
                    }
                });
    }

    /**
     * Fetches the reporter's details (company, contact, phone, fax, e-mail) of the signed-in user.
     */
    public void invokeGetUserInfoService() {
        // Unlike the other calls, the parameters are the bare user id formatted by
        // PublicServiceManager rather than a JSON object.
        PublicServiceManager serviceManager = new PublicServiceManager();
        callAdapter(USER_MANAGEMENT_ADAPTER, WebServiceProcedure.GET_CONSOLIDATED_ATTR,
                serviceManager.formatParamArrayToString(new Object[] {mUser.getUserId()}),
                new LDRResponseListener<LDRUserInfoResponseModel>(WebServiceResponseTag.EMPTY,
                        LDRUserInfoResponseModel.class, WebServiceResponseContainerTags.EMPTY) {
                    @Override
                    protected void deliver(LDRUserInfoResponseModel response) {
                        if (userInfoListener != null) {
                            userInfoListener.onUserInfoResponse(response);
                        }
                    }
                });
    }

    /**
     * Fetches the pick lists of the report (reasons, damage locations, conditions...); an empty
     * configuration code asks for all of them.
     */
    public void invokeGetLossDamageConfigurationService(String configurationCode) {
        GetLossDamageConfigRequest request = new GetLossDamageConfigRequest();
        request.setConfigurationcode(configurationCode);
        // The user id is set on every configuration request, whatever code is asked for.
        request.setRacfid(mUser.getUserId());
        callAdapter(DAMAGE_EXCEPTIONS_ADAPTER, WebServiceProcedure.GET_LOSS_DAMAGE_CONFIGURATION, asParameterList(request),
                new LDRResponseListener<GetLossDamageConfigurationResponse>(
                        WebServiceResponseTag.GET_LOSS_DAMAGE_CONFIGURATION_RESPONSE,
                        GetLossDamageConfigurationResponse.class, WebServiceResponseContainerTags.ENVELOPE_BODY) {
                    @Override
                    protected void deliver(GetLossDamageConfigurationResponse response) {
                        if (getLossDamageConfigListener != null) {
                            getLossDamageConfigListener.onGetLossDamageConfigResponse(response);
                        }
                    }
                });
    }

    /**
     * Saves the report as a new draft.
     */
    public void invokeSaveExceptionDraftService(ReportLossDamageCache cache) {
        // Save and update send the same body from getSaveExceptionDraftRequest; only the procedure
        // and the response tags differ, and both answers go to saveExceptionDraftListener.
        callAdapter(DAMAGE_EXCEPTIONS_ADAPTER, WebServiceProcedure.SAVE_EXCEPTION_DRAFT,
                asParameterList(getSaveExceptionDraftRequest(cache)),
                new SaveDraftResponseListener(WebServiceResponseTag.SAVE_EXCEPTION_DRAFT_RESPONSE,
                        WebServiceResponseContainerTags.ENVELOPE_BODY));
    }

    /**
     * Saves the report over its existing draft (the report number the draft has).
     */
    public void invokeUpdateDraftService(ReportLossDamageCache cache) {
        // Which draft is overwritten is decided by the report number that
        // getSaveExceptionDraftRequest takes from the cache through LDRUtils.getReportNumber.
        callAdapter(DAMAGE_EXCEPTIONS_ADAPTER, WebServiceProcedure.UPDATE_DRAFT,
                asParameterList(getSaveExceptionDraftRequest(cache)),
                new SaveDraftResponseListener(WebServiceResponseTag.UPDATE_DRAFT_RESPONSE,
                        WebServiceResponseContainerTags.EMPTY));
    }

    /**
     * Submits the report as a claim.
     */
    public void invokeSubmitClaimService(ReportLossDamageCache cache) {
        // The whole claim is built from the cache at call time, so later changes to the cache are
        // not in this request.
        callAdapter(DAMAGE_EXCEPTIONS_ADAPTER, WebServiceProcedure.SUBMIT_CLAIM, asParameterList(getSubmitClaimRequest(cache)),
                new LDRResponseListener<SubmitClaimResponseModel>(WebServiceResponseTag.SUBMIT_CLAIM_RESPONSE,
                        SubmitClaimResponseModel.class, WebServiceResponseContainerTags.LDR_SUBMIT_CLAIM_RESPONSE) {
                    @Override
                    protected void deliver(SubmitClaimResponseModel response) {
                        if (submitClaimListener != null) {
                            submitClaimListener.onSubmitClaimResponse(response);
                        }
                    }
                });
    }

    /**
     * Fetches the first picture of the list; the listener gets the list and report number back
     * to ask for the next one.
     */
    public void invokeGetImageService(final String reportNumber, final List<String> imageIds) {
        GetImageRequestModel request = new GetImageRequestModel();
        request.setReportid(reportNumber);
        // Only the first id is sent. An empty list throws IndexOutOfBoundsException here, before
        // the loading view is shown or any call is made.
        request.setImageid(imageIds.get(0));
        callAdapter(DAMAGE_EXCEPTIONS_ADAPTER, WebServiceProcedure.GET_IMAGE, asParameterList(request),
                new LDRResponseListener<GetImageResponseModel>(WebServiceResponseTag.GET_IMAGE_RESPONSE,
                        GetImageResponseModel.class, WebServiceResponseContainerTags.EMPTY) {
                    @Override
                    protected void deliver(GetImageResponseModel response) {
                        if (getImageListener != null) {
                            // The list and report number are handed back unchanged from the
                            // closure; the caller drives the next fetch with them.
                            getImageListener.onGetImageResponse(response, imageIds, reportNumber);
                        }
                    }
                });
    }

    /**
     * Uploads the pictures and annotated diagrams one after another. When all were tried the
     * listener gets the requests that failed (to retry) and the answers of those saved.
     */
    public void uploadImagesToServer(List<SaveImageRequestModel> images) {
        // Works on a copy, so removing items from the queue leaves the caller's list intact. The
        // two empty lists gather the results across the whole chain.
        uploadNextImage(new ArrayList<SaveImageRequestModel>(images), new ArrayList<SaveImageRequestModel>(),
                new ArrayList<SaveImageResponseModel>());
    }

    /**
     * Ties the uploaded pictures to the report.
     */
    public void invokeUpdateImageService(List<String> imageIds, final String reportId) {
        List<Object> requests = new ArrayList<>();
        // All ids go in one call, one object per id. An empty list sends "[]".
        for (String imageId : imageIds) {
            UpdateImageRequestModel request = new UpdateImageRequestModel();
            request.setReportid(reportId);
            request.setImageid(imageId);
            requests.add(JsonUtils.getJsonObject(request));
        }
        // List.toString joins each element's toString inside brackets, so the parameter is a JSON
        // array of the request objects rather than the one-element list of asParameterList.
        callAdapter(DAMAGE_EXCEPTIONS_ADAPTER, WebServiceProcedure.UPDATE_IMAGES, requests.toString(),
                new LDRResponseListener<UpdateImageResponseModel>(WebServiceResponseTag.UPDATE_IMAGE_RESPONSE,
                        UpdateImageResponseModel.class, WebServiceResponseContainerTags.EMPTY) {
                    @Override
                    protected void deliver(UpdateImageResponseModel response) {
                        if (updateImageListener != null) {
                            updateImageListener.onUpdateImageResponse(response, reportId);
                        }
                    }
                });
    }

    /**
     * Deletes saved pictures of the report.
     */
    public void invokeDeleteImageService(List<String> imageIds, final String reportId) {
        // Same shape as the update call, but each object is built by hand with the two keys.
        List<Object> requests = new ArrayList<>();
        for (String imageId : imageIds) {
            JSONObject request = new JSONObject();
            put(request, "reportid", reportId);
            put(request, "imageid", imageId);
            requests.add(request);
        }
        callAdapter(DAMAGE_EXCEPTIONS_ADAPTER, WebServiceProcedure.DELETE_IMAGE, requests.toString(),
                new LDRResponseListener<DeleteImageResponseModel>(WebServiceResponseTag.DELETE_IMAGE_RESPONSE,
                        DeleteImageResponseModel.class, WebServiceResponseContainerTags.EMPTY) {
                    @Override
                    protected void deliver(DeleteImageResponseModel response) {
                        if (deleteImageListener != null) {
                            deleteImageListener.onDeleteImageResponse(response, reportId);
                        }
                    }
                });
    }

    /**
     * Moves the pictures of a submitted report to the document store.
     */
    public void invokeMoveImageToECMService(String reportNumber, List<String> imageIds, ReportLossDamageCache cache) {
        JSONObject request = new JSONObject();
        put(request, "reportid", reportNumber);
        // new JSONArray(collection) nests the ids as an array inside the single request object,
        // e.g. "imageids":["a","b"].
        put(request, "imageids", new JSONArray(imageIds));
        put(request, "carinitial", cache.getCarInit());
        put(request, "carnumber", cache.getCarNumber());
        put(request, "racfid", mUser.getUserId());
        callAdapter(DAMAGE_EXCEPTIONS_ADAPTER, WebServiceProcedure.MOVE_IMAGES_TO_ECM, asParameterList(request),
                new LDRResponseListener<MoveImageToEcmResponseModel>(WebServiceResponseTag.EMPTY,
                        MoveImageToEcmResponseModel.class, WebServiceResponseContainerTags.EMPTY) {
                    @Override
                    protected void deliver(MoveImageToEcmResponseModel response) {
                        if (moveImageToEcmListener != null) {
                            moveImageToEcmListener.onMoveImageToECMResponse(response);
                        }
                    }
                });
    }

    /**
     * Checks a document of the report in to the document store. A failed call is tried again until
     * LDRUtils.MAX_UPLOAD_DOC_RETRY_COUNT attempts were made; then the listener gets a null answer.
     *
     * @param attempt the number of this attempt, 1 for the first
     */
    public void invokeFileUploadService(final LDRFileUploadModel fileModel, final int attempt) {
        // The whole file is read on the calling thread, before the loading view is shown. An
        // unreadable or missing path ends the upload at once with a null answer and no retry.
        String fileContent = readFileAsBase64(fileModel.getFilePath());
        if (fileContent == null) {
            // Needed for a retry, because the failed attempt before it left the loading view
            // shown.
            mActivity.hideLoadingView();
            if (fileUploadListener != null) {
                fileUploadListener.onFileUploadResponse(null, fileModel);
            }
            return;
        }
        // The company name comes from the report cached under LDR_SELECTED_REPORT_LOSS_DAMAGE, not
        // from fileModel. With nothing cached, the involved party is sent as null.
        LDRUserInfoResponseModel userInfo = getUserInfo();
        String involvedParty = userInfo == null ? null : LDRUtils.getInvolvedPartyName(userInfo.getCompanyName());
        FileUploadRequestModel request = new FileUploadRequestModel();
        request.setdDocTitle(fileModel.getDocTitle());
        request.setRacfid(mUser.getUserId());
        request.setxComments(fileModel.getDescription());
        request.setxInitial(LDRUtils.X_INITIAL_CODE);
        request.setxEventNumber(fileModel.getReportNo());
        request.setxEventDate(fileModel.getWayBillDate());
        request.setxCarInitial(fileModel.getCarInit());
        request.setxCarNumber(fileModel.getCarNumber());
        request.setxInvolvedPartyName(involvedParty);
        request.setFileName(fileModel.getFileName());
        request.setFileContent(fileContent);
        // The Base64 content travels inside the JSON parameter string, so large files make large
        // requests.
        callAdapter(DAMAGE_EXCEPTIONS_ADAPTER, WebServiceProcedure.CHECKIN, asParameterList(request),
                new LDRResponseListener<FileUploadResponseModel>(WebServiceResponseTag.CSX_V2_CHECK_IN_RESPONSE,
                        FileUploadResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY) {
                    @Override
                    protected void deliver(FileUploadResponseModel response) {
                        if (fileUploadListener != null) {
                            fileUploadListener.onFileUploadResponse(response, fileModel);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        // This replaces LDRResponseListener.onFailure and does not call it, so no
                        // error alert is shown between attempts and the loading view stays up.
                        Log.e(LOG_TAG, "checkin attempt " + attempt + ": " + exception);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // For example, with a limit of 3, failures of attempts 1 and 2
                                // start the next attempt, while a failure of attempt 3 goes to
                                // onResponseParsed(null). That hides the loading view and gives
                                // the listener a null response.
                                if (attempt < LDRUtils.MAX_UPLOAD_DOC_RETRY_COUNT) {
                                    // A retry rebuilds everything: it reads the file again and
                                    // looks up the cached user info again.
                                    invokeFileUploadService(fileModel, attempt + 1);
                                } else {
                                    // A fault is not retried; LDRResponseListener.onFault already
                                    // turns it into a null answer.
                                    onResponseParsed(null);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Deletes a checked-in document; the position is handed back to the listener.
     */
    public void invokeDeleteDocumentService(final int position, String documentId, String documentName) {
        // The position is not sent; it only travels in the closure back to the listener.
        JSONObject request = new JSONObject();
        put(request, "dID", documentId);
        put(request, "dDocName", documentName);
        put(request, "racfid", mUser.getUserId());
        callAdapter(DAMAGE_EXCEPTIONS_ADAPTER, WebServiceProcedure.DELETE_FILE_BY_NAME, asParameterList(request),
                new LDRResponseListener<DeleteDocumentResponseModel>(WebServiceResponseTag.CSX_V2_DELETE_FILE_BY_NAME_RESPONSE,
                        DeleteDocumentResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY) {
                    @Override
                    protected void deliver(DeleteDocumentResponseModel response) {
                        if (deleteDocumentListener != null) {
                            deleteDocumentListener.onDocumentDeleteResponse(response, position);
                        }
                    }
                });
    }

    /***********************************************
     * Request building - START
     ***********************************************/

    /**
     * The draft as the service keeps it: reporter, waybill, the answers of the report (codes of the
     * chosen list entries, Y/N for the questions) and the damaged item lines.
     */
    private SaveExceptionDraftRequestModel getSaveExceptionDraftRequest(ReportLossDamageCache cache) {
        SaveExceptionDraftRequestModel request = new SaveExceptionDraftRequestModel();
        request.setReportid(LDRUtils.getReportNumber(cache));
        request.setUserIdentifier(mUser.getUserId());

        // Reporter fields stay unset when the cache has no user info. Phone and fax parts are set
        // only when their sub-models exist.
        LDRUserInfoResponseModel userInfo = cache.getUserInfoModel();
        if (userInfo != null) {
            request.setCompanyName(userInfo.getCompanyName());
            request.setContactName(userInfo.getContactName());
            request.setEmailAddress(userInfo.getEmail());
            LDRUserInfoPhoneModel phone = userInfo.getPhone();
            if (phone != null) {
                request.setContactPhoneAreaCode(phone.getAreaCode());
                request.setContactPhoneMiddle(phone.getMidNumber());
                request.setContactPhone(phone.getLastNumber());
                request.setContactExt(phone.getExtension());
            }
            LDRUserInfoPhoneModel fax = userInfo.getFax();
            if (fax != null) {
                request.setContactFaxAreaCode(fax.getAreaCode());
                request.setContactFaxMiddle(fax.getMidNumber());
                request.setContactFax(fax.getLastNumber());
            }
        }

        request.setEquipmentInitialCode(cache.getCarInit());
        request.setEquipmentNumberIdentifier(cache.getCarNumber());
        // The converted waybill date is also used as the ship date, so both are null when the
        // waybill has no date.
        String wayBillDate = getWayBillDate(cache);
        request.setWaybillDate(wayBillDate);
        request.setShipDate(wayBillDate);
        CommonInformation commonInformation = getCommonInformation(cache);
        // Waybill fields stay unset unless the cache holds waybill details with common
        // information.
        if (commonInformation != null) {
            request.setWaybillNumberIdentifier(commonInformation.getWaybillNumberIdentifier());
            request.setCommodityCode(commonInformation.getWaybillSTCC());
            request.setOriginCityName(commonInformation.getActualOriginCityName());
            request.setOriginStateCode(commonInformation.getActualOriginStateCode());
            request.setDestinationCityName(commonInformation.getDestinationCityName());
            request.setDestinationStateCode(commonInformation.getDestinationStateCode());
        }
        // Each takes the last waybill party of that type that has a name, trimmed, or null when
        // there is none.
        request.setShippedBy(getParticipantName(cache, LDRUtils.KEY_SHIPPED_BY));
        request.setShippedTo(getParticipantName(cache, LDRUtils.KEY_SHIPPED_TO));

        // Chosen entries become codes through getCode. An entry that was never chosen is sent as
        // an empty string, not null.
        request.setReasonForReportText(getCode(cache.getSelectedReasonForReport()));
        request.setProductCondition(getCode(cache.getSelectedProductCondition()));
        request.setLocationOfDamage(getCode(cache.getSelectedLocationOfDamage()));
        request.setBracingMethod(getCode(cache.getSelectedBracingMethod()));
        request.setCauseOfDamage(getCode(cache.getSelectedCauseOfDamage()));
        request.setVisiblyDamaged(LDRUtils.getConvertedBoolValue(cache.getIsRailCarNeedRepair()));
        request.setUnloadPossible(LDRUtils.getConvertedBoolValue(cache.getCanUnloadEquipment()));
        request.setUnloadHours(LDRUtils.getConvertedBoolValue(cache.getIsUnloadingProcessExceed24Hours()));

        request.setEstimatedValue(cache.getEstimatedValue());
        request.setPicUpContactName(cache.getContactName());
        request.setPicUpContactAddressText(cache.getPickupLocation());
        request.setCommentsText(cache.getEstimatedValueComments());

        // Lines are numbered from 1 in list order; for example, three descriptions give sequence
        // numbers 1, 2 and 3. With no description list, an empty list is still sent.
        List<SaveExceptionLineItemDetailModel> lineItems = new ArrayList<>();
        if (cache.getDescriptionList() != null) {
            int sequence = 1;
            for (DescriptionModel description : cache.getDescriptionList()) {
                SaveExceptionLineItemDetailModel lineItem = new SaveExceptionLineItemDetailModel();
                lineItem.setSequenceNumberIdentifier(sequence++);
                lineItem.setDamageQuantity(description.getQuantity());
                lineItem.setDescriptionText(description.getDescription());
                lineItem.setDispositionCode(getCode(description.getDispositionCommodityModel()));
                lineItems.add(lineItem);
            }
        }
        request.setLineitems(lineItems);
        return request;
    }

    /**
     * The claim: its header, the incident, the reporter as contact, the car with its damaged
     * products and VINs, the waybill and its parties, and the draft it was made from.
     */
    private SubmitClaimRequestModel getSubmitClaimRequest(ReportLossDamageCache cache) {
        SubmitClaimRequestModel request = new SubmitClaimRequestModel();
        // The report date is the device's current date in MM/dd/yyyy.
        String today = DateUtils.getFormattedDateFromDateObj(new Date(), DateUtils.FORMAT_MM_DD_YYYY_BY_SLASH);
        LDRUserInfoResponseModel userInfo = cache.getUserInfoModel();
        CommonInformation commonInformation = getCommonInformation(cache);

        HeaderDetailModel header = new HeaderDetailModel();
        // The same identifier constant goes on the header, incident, contact, car, products and
        // VINs, tying them together within the one claim.
        header.setHeaderIdentifier(LDRUtils.COMMON_RAIL_CAR_INDETIFIER_FOR_SUBMIT_CLAIM);
        header.setRecordModifiedCode(LDRUtils.COMMON_RECORD_MODIFIER_FOR_SUBMIT_CLAIM);
        header.setLossDamageTypeCode(LDRUtils.LOSS_DAMAGE_TYPE_CODE_FOR_SUBMIT_CLAIM);
        // Text the claim carries goes through nullToEmpty, so a missing value is sent as an empty
        // string rather than null.
        header.setReportedByName(userInfo == null ? "" : nullToEmpty(userInfo.getContactName()));
        header.setReportedByIdentifier(mUser.getUserId());
        header.setLossDamageCommentsText(cache.getEstimatedValueComments());
        if (commonInformation != null) {
            // The incident place is the waybill destination. It is left unset when there is no
            // waybill information.
            header.setIncidentCityName(nullToEmpty(commonInformation.getDestinationCityName()));
            header.setIncidentStateCode(nullToEmpty(commonInformation.getDestinationStateCode()));
        }
        header.setSalvageContactName(cache.getContactName());
        header.setSalvageLocationName(cache.getPickupLocation());
        request.getHeaderDetailList().add(header);

        IncidentDetailModel incident = new IncidentDetailModel();
        incident.setHeaderIdentifier(LDRUtils.COMMON_RAIL_CAR_INDETIFIER_FOR_SUBMIT_CLAIM);
        incident.setIncidentIssueCode(getCode(cache.getSelectedReasonForReport()));
        incident.setIncidentCause(getCode(cache.getSelectedCauseOfDamage()));
        incident.setProductCondition(getCode(cache.getSelectedProductCondition()));
        incident.setIncidentEstimatedLossAmount(cache.getEstimatedValue());
        incident.setVisibleDamageCode(LDRUtils.getConvertedBoolValue(cache.getIsRailCarNeedRepair()));
        // The can-not-unload code is the can-unload answer inverted. For example, "true" becomes
        // "false" before conversion, while an empty answer stays null.
        incident.setCanNotUnloadCode(LDRUtils.getConvertedBoolValue(
                CommonUtils.isAllNullOrEmpty(cache.getCanUnloadEquipment()) ? null
                        : String.valueOf(!LDRUtils.convertStringToBoolean(cache.getCanUnloadEquipment()))));
        incident.setLoadExceed24HoursCode(LDRUtils.getConvertedBoolValue(cache.getIsUnloadingProcessExceed24Hours()));
        incident.setIncidentReportDate(today);
        // Damage location and bracing method go in the incident's attribute slots 1 and 2.
        incident.getAttributeInfo().setAttribute1Text(getCode(cache.getSelectedLocationOfDamage()));
        incident.getAttributeInfo().setAttribute2Text(getCode(cache.getSelectedBracingMethod()));
        request.getIncidentDetailList().add(incident);

        ContactDetailModel contact = new ContactDetailModel();
        contact.setHeaderIdentifier(LDRUtils.COMMON_RAIL_CAR_INDETIFIER_FOR_SUBMIT_CLAIM);
        contact.setContactTypeCode(CONTACT_TYPE_REPORTER);
        if (userInfo != null) {
            contact.setContactOrganizationName(nullToEmpty(userInfo.getCompanyName()));
            contact.setContactPersonName(nullToEmpty(userInfo.getContactName()));
            contact.setContactTelephoneNumber(userInfo.getContactPhoneNoForDisplay());
            contact.setContactFaxNumber(userInfo.getFAXNumberForDisplay());
            contact.setContactEmailIdentifierText(nullToEmpty(userInfo.getEmail()));
        }
        request.getContactDetailList().add(contact);

        RailCarDetailModel railCar = new RailCarDetailModel();
        railCar.setRailCarIdentifier(LDRUtils.COMMON_RAIL_CAR_INDETIFIER_FOR_SUBMIT_CLAIM);
        railCar.setRecordModifiedCode(LDRUtils.COMMON_RECORD_MODIFIER_FOR_SUBMIT_CLAIM);
        railCar.setEquipmentInitialCode(cache.getCarInit());
        railCar.setEquipmentNumberIdentifier(cache.getCarNumber());
        request.getRailcarDetailList().add(railCar);

        if (cache.getDescriptionList() != null) {
            // Product ids are "1", "2", "3"... in description order. A quantity that is not a
            // whole number is sent as 0 through toInt.
            int productIdentifier = 1;
            for (DescriptionModel description : cache.getDescriptionList()) {
                RailCarProductDetailModel product = new RailCarProductDetailModel();
                product.setRailCarIdentifier(LDRUtils.COMMON_RAIL_CAR_INDETIFIER_FOR_SUBMIT_CLAIM);
                product.setRailCarProductIdentifier(String.valueOf(productIdentifier++));
                product.setRecordModifiedCode(LDRUtils.COMMON_RECORD_MODIFIER_FOR_SUBMIT_CLAIM);
                product.setProductQuantity(toInt(description.getQuantity()));
                product.setProductDescriptionText(description.getDescription());
                product.setProductDisposition(getCode(description.getDispositionCommodityModel()));
                request.getRailcarProductDetailList().add(product);
            }
        }

        WayBillDetailResponse wayBillDetails = cache.getWayBillInfo() == null ? null
                : cache.getWayBillInfo().getGetWayBillDetailsResponse();
        if (wayBillDetails != null) {
            if (wayBillDetails.getParticipantDetails() != null) {
                for (ParticipantDetails participant : wayBillDetails.getParticipantDetails()) {
                    // Parties without a type and VINs without a number are skipped; party names
                    // are trimmed.
                    if (participant != null && !CommonUtils.isAllNullOrEmpty(participant.getPatronType())) {
                        PartyDetailModel party = new PartyDetailModel();
                        party.setRecordModifiedCode(LDRUtils.COMMON_RECORD_MODIFIER_FOR_SUBMIT_CLAIM);
                        party.setPartyTypeCode(participant.getPatronType());
                        party.setPartyName(nullToEmpty(participant.getPatronName()).trim());
                        request.getPartyDetailList().add(party);
                    }
                }
            }
            if (wayBillDetails.getVinDetails() != null) {
                for (VinDetails vin : wayBillDetails.getVinDetails()) {
                    if (vin != null && !CommonUtils.isAllNullOrEmpty(vin.getVINNumberIdentifier())) {
                        RailCarVinDetailModel railCarVin = new RailCarVinDetailModel();
                        railCarVin.setRailCarIdentifier(LDRUtils.COMMON_RAIL_CAR_INDETIFIER_FOR_SUBMIT_CLAIM);
                        railCarVin.setRecordModifiedCode(LDRUtils.COMMON_RECORD_MODIFIER_FOR_SUBMIT_CLAIM);
                        railCarVin.setVINNumberIdentifier(vin.getVINNumberIdentifier());
                        request.getRailcarVINDetailList().add(railCarVin);
                    }
                }
            }
        }

        // commonInformation is non-null only when getWayBillInfo is, so the getWayBillInfo call on
        // the next line cannot return null.
        if (commonInformation != null) {
            WayBillDetailModel wayBill = new WayBillDetailModel();
            wayBill.setWaybillControlNumberIdentifier(nullToEmpty(cache.getWayBillInfo().getWaybillControlNumberIdentifier()));
            wayBill.setRecordModifiedCode(LDRUtils.COMMON_RECORD_MODIFIER_FOR_SUBMIT_CLAIM);
            wayBill.setActualOriginCityName(nullToEmpty(commonInformation.getActualOriginCityName()));
            wayBill.setActualOriginStateCode(nullToEmpty(commonInformation.getActualOriginStateCode()));
            wayBill.setActualOriginFSAC(nullToEmpty(commonInformation.getActualOriginFSAC()));
            wayBill.setActualOriginRoadCode(nullToEmpty(commonInformation.getOriginRoadCode()));
            wayBill.setActualDestinationCityName(nullToEmpty(commonInformation.getDestinationCityName()));
            wayBill.setActualDestinationStateCode(nullToEmpty(commonInformation.getDestinationStateCode()));
            wayBill.setActualDestinationFSAC(nullToEmpty(commonInformation.getDestinationFSAC()));
            wayBill.setActualDestinationRoadCode(nullToEmpty(commonInformation.getActualDestinationRoad()));
            wayBill.setUltimateOriginCityName(nullToEmpty(commonInformation.getUltimateOriginCityName()));
            wayBill.setUltimateOriginStateCode(nullToEmpty(commonInformation.getUltimateOriginStateCode()));
            wayBill.setUltimateDestinationCityName(nullToEmpty(commonInformation.getUltimateDestinationCityName()));
            wayBill.setUltimateDestinationStateCode(nullToEmpty(commonInformation.getUltimateDestinationStateCode()));
            wayBill.setShippingMethod(nullToEmpty(commonInformation.getShippingMethod()));
            wayBill.setSTCCCode(nullToEmpty(commonInformation.getWaybillSTCC()));
            wayBill.setBOLNumberIdentifier(nullToEmpty(commonInformation.getBOLNumberIdentifier()));
            wayBill.setBOLDate(nullToEmpty(commonInformation.getBOLDate()));
            wayBill.setSTCCDescriptionText(nullToEmpty(commonInformation.getSTCCDescription()));
            wayBill.setWaybillDateOfTypeDate(nullToEmpty(commonInformation.getWaybillDateOfTypeDate()));
            request.getWaybillDetailList().add(wayBill);
        }

        String reportNumber = LDRUtils.getReportNumber(cache);
        // With an empty report number, no draft details are attached and the claim is sent on its
        // own.
        if (!CommonUtils.isAllNullOrEmpty(reportNumber)) {
            DraftDetailSubmitClaimModel draft = new DraftDetailSubmitClaimModel();
            draft.setReportid(reportNumber);
            draft.setUserIdentifier(mUser.getUserId());
            request.setDraftdetails(draft);
        }
        return request;
    }

    /**
     * Reads the globally cached report rather than a cache passed in; only the file upload uses
     * it.
     */
    private LDRUserInfoResponseModel getUserInfo() {
        ReportLossDamageCache cache = (ReportLossDamageCache) CacheManager.getInstance()
                .getFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");
        return cache == null ? null : cache.getUserInfoModel();
    }

    private static CommonInformation getCommonInformation(ReportLossDamageCache cache) {
        // Null at any level of the waybill chain gives null, and every caller checks for that.
        if (cache.getWayBillInfo() != null && cache.getWayBillInfo().getGetWayBillDetailsResponse() != null) {
            return cache.getWayBillInfo().getGetWayBillDetailsResponse().getCommonInformation();
        }
        return null;
    }

    /**
     * The waybill date as the drafts keep it (MM/dd/yyyy), from the waybill's yyyy-MM-dd date.
     */
    private static String getWayBillDate(ReportLossDamageCache cache) {
        CommonInformation commonInformation = getCommonInformation(cache);
        // Converts from the dash-separated year-first form to the slash-separated month-first
        // form; it is null when the waybill has no date.
        if (commonInformation == null || CommonUtils.isAllNullOrEmpty(commonInformation.getWaybillDateOfTypeDate())) {
            return null;
        }
        return DateUtils.convertDateFormatToAnotherDateFormat(commonInformation.getWaybillDateOfTypeDate(),
                DateUtils.FORMAT_YYYYMMDD_BY_DASH, DateUtils.FORMAT_MM_DD_YYYY_BY_SLASH);
    }

    /**
     * The trimmed name of the waybill party of the given type, null when there is none.
     */
    private static String getParticipantName(ReportLossDamageCache cache, String type) {
        String name = null;
        if (cache.getWayBillInfo() != null && cache.getWayBillInfo().getGetWayBillDetailsResponse() != null
                && cache.getWayBillInfo().getGetWayBillDetailsResponse().getParticipantDetails() != null) {
            for (ParticipantDetails participant : cache.getWayBillInfo().getGetWayBillDetailsResponse()
                    .getParticipantDetails()) {
                // The type match ignores case. There is no break, so when several parties share
                // the type, the last one with a name wins.
                if (participant != null && type.equalsIgnoreCase(participant.getPatronType())
                        && !CommonUtils.isAllNullOrEmpty(participant.getPatronName())) {
                    name = participant.getPatronName().trim();
                }
            }
        }
        return name;
    }

    /**
     * The configuration code of a chosen list entry; "" for none or the hint row.
     */
    private String getCode(LDRPopupDataModel model) {
        // A model without a name counts as unselected and gives "". Any other model is resolved to
        // its code by LDRUtils.getSelectedCodeFromPopUp.
        return model == null || model.getName() == null ? "" : LDRUtils.getSelectedCodeFromPopUp(mActivity, model);
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    private static int toInt(String value) {
        try {
            // For example, " 12 " gives 12, while null, "" or "1.5" give 0.
            return Integer.parseInt(nullToEmpty(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /***********************************************
     * Request building - END
     ***********************************************/

    private void uploadNextImage(final List<SaveImageRequestModel> pending, final List<SaveImageRequestModel> failed,
            final List<SaveImageResponseModel> saved) {
        // The chain ends when the queue is empty. The two collected lists then go to the listener
        // in one call, and the loading view is hidden only at this point.
        if (pending.isEmpty()) {
            mActivity.hideLoadingView();
            if (saveImageListener != null) {
                saveImageListener.onSaveImageResponse(failed, saved);
            }
            return;
        }
        // Taking from the front keeps upload order. The queue shrinks by one on each step, so the
        // chain always ends.
        final SaveImageRequestModel image = pending.remove(0);
        String blob = UpdateRejectImageWebServiceParams.getBase64(image.getImagePath(), image.getBlobType());
        // A picture that cannot be encoded counts as failed without any network call, and the
        // chain moves straight on to the next one.
        if (blob == null) {
            failed.add(image);
            uploadNextImage(pending, failed, saved);
            return;
        }
        image.setImageblob(blob);
        // The blob has to be set before serialising, because the parameter string captures it as
        // JSON text.
        String parameters = asParameterList(image);
        // The picture is sent once; the request kept for a retry does not hold it.
        image.setImageblob(null);
        callAdapter(DAMAGE_EXCEPTIONS_ADAPTER, WebServiceProcedure.SAVE_IMAGE, parameters,
                new AbstractResponseListener<SaveImageResponseModel>(WebServiceResponseTag.SAVE_IMAGE_RESPONSE,
                        SaveImageResponseModel.class, WebServiceResponseContainerTags.EMPTY) {
                    @Override
                    public void onResponseParsed(final SaveImageResponseModel response) {
                        // The chain continues on the UI thread, so each next upload starts from
                        // there.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success needs both the successful flag and a non-empty image id.
                                // Anything else, including the null that follows a fault or
                                // failure, marks the picture as failed.
                                if (response != null && response.isSuccessful()
                                        && !CommonUtils.isAllNullOrEmpty(response.getImageid())) {
                                    // The saved answer carries its request, so the listener can
                                    // match each answer to its picture.
                                    response.setSaveImageRequestModel(image);
                                    saved.add(response);
                                } else {
                                    failed.add(image);
                                }
                                uploadNextImage(pending, failed, saved);
                            }
                        });
                    }

                    @Override
                    public void onFault(FaultModel fault) {
                        super.onFault(fault);
                        // After the base handling, a fault or failure is turned into a null
                        // answer, so one bad picture never stops the chain.
                        onResponseParsed(null);
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        super.onFailure(exception);
                        onResponseParsed(null);
                    }
                });
    }

    /**
     * The file's content in Base64, null when it can't be read.
     */
    private static String readFileAsBase64(String path) {
        if (CommonUtils.isAllNullOrEmpty(path)) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The file is gathered in memory, 8 KB per read, so it is held both as bytes and as
            // Base64 before sending.
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            // NO_WRAP leaves out line breaks, so the content fits in one JSON string value.
            return new String(Base64.encode(output.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            Log.e(LOG_TAG, "file not read: " + path + ": " + e.getMessage());
            return null;
        } finally {
            // The stream is closed on every path. A failure to close is only logged and does not
            // change the result.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * The request as a one-element parameter list, e.g. [{"racfid":"U1"}].
     */
    private static String asParameterList(Object request) {
        // A JSONObject is used as it is; any model goes through JsonUtils first.
        // Arrays.asList(...).toString() then adds the brackets, for example [{"reportid":"R1"}].
        Object json = request instanceof JSONObject ? request : JsonUtils.getJsonObject(request);
        return Arrays.asList(json).toString();
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            // A null value is stored as JSONObject.NULL so the key is still sent; org.json's put
            // with a plain null would remove the key.
            object.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            Log.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Shows the loading view and calls the procedure with the cached AWS credentials.
     */
    private void callAdapter(String adapterKey, WebServiceProcedure procedure, String parameters,
            AbstractResponseListener<?> listener) {
        // Shown before every call; the listener of that call is responsible for hiding it.
        mActivity.showLoadingView();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        // The adapter key is resolved to its name on each call, and the stage comes from the
        // AWS_STAGE property.
        new PublicServiceManager().callPrivateAdapter(BaseApplication.getStringProperty(adapterKey),
                procedure.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), parameters, credentialsProvider,
                listener);
    }

    /***********************************************
     * Listeners and Callback types - START
     ***********************************************/

    /**
     * Hides the loading view and hands the answer to {@link #deliver} on the UI thread. A fault is
     * handed on as a null answer; a failed call shows its message in an error alert.
     */
    private abstract class LDRResponseListener<T> extends AbstractResponseListener<T> {

        LDRResponseListener(WebServiceResponseTag tag, Class<T> responseClass,
                WebServiceResponseContainerTags containerTags) {
            super(tag, responseClass, containerTags);
        }

        protected abstract void deliver(T response);

        /**
         * deliver always runs on the UI thread, after the loading view is gone, so listeners may
         * touch views directly.
         */
        @Override
        public void onResponseParsed(final T response) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.hideLoadingView();
                    deliver(response);
                }
            });
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onResponseParsed(null);
        }

        @Override
        public void onFailure(final Exception exception) {
            // Only a failed call reaches the user, as an alert here. deliver is not called, so a
            // screen waiting for the answer gets no callback at all.
            super.onFailure(exception);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.hideLoadingView();
                    String message = exception.getMessage();
                    // Passing false makes the alert non-cancelable, so only its OK button closes
                    // it.
                    mActivity.showErrorAlert(CommonUtils.isAllNullOrEmpty(message)
                            ? mActivity.getString(R.string.error_message_default) : message, false);
                }
            });
        }
    }

    /**
     * Both the new draft and the draft update answer with the same model.
     */
    private class SaveDraftResponseListener extends LDRResponseListener<SaveExceptionDraftResponseModel> {

        SaveDraftResponseListener(WebServiceResponseTag tag, WebServiceResponseContainerTags containerTags) {
            // Only the tags differ between save and update; both answers go to
            // saveExceptionDraftListener.
            super(tag, SaveExceptionDraftResponseModel.class, containerTags);
        }

        @Override
        protected void deliver(SaveExceptionDraftResponseModel response) {
            if (saveExceptionDraftListener != null) {
                saveExceptionDraftListener.onSaveExceptionDraftResponse(response);
            }
        }
    }

    /**
     * Callbacks of these interfaces are invoked on the UI thread; the response is null when the
     * service answered with a fault.
     */
    public interface DraftSummaryListener {
        void onDraftSummaryResponse(GetDraftSummaryResponseModel responseModel);
    }

    public interface GetDraftDetailListener {
        void onGetDraftDetailResponse(GetDraftDetailResponseModel responseModel);
    }

    public interface GetWayBillByEquipmentListener {
        void onGetWayBillByEquipmentResponse(GetWayBillByEquipmentResponse response);
    }

    public interface UserInfoListener {
        void onUserInfoResponse(LDRUserInfoResponseModel response);
    }

    public interface GetLossDamageConfigListener {
        void onGetLossDamageConfigResponse(GetLossDamageConfigurationResponse response);
    }

    public interface SaveExceptionDraftListener {
        void onSaveExceptionDraftResponse(SaveExceptionDraftResponseModel response);
    }

    public interface SubmitClaimListener {
        void onSubmitClaimResponse(SubmitClaimResponseModel response);
    }

    public interface GetImageListener {
        /**
         * imageIds and reportNumber are the values given to invokeGetImageService, returned
         * unchanged so the caller can ask for the next picture.
         */
        void onGetImageResponse(GetImageResponseModel response, List<String> imageIds, String reportNumber);
    }

    public interface SaveImageListener {
        /**
         * @param failedRequests the pictures not saved, to send again
         * @param savedResponses the answers of the pictures saved, each holding its request
         */
        void onSaveImageResponse(List<SaveImageRequestModel> failedRequests, List<SaveImageResponseModel> savedResponses);
    }

    public interface UpdateImageListener {
        void onUpdateImageResponse(UpdateImageResponseModel response, String reportId);
    }

    public interface DeleteImageListener {
        void onDeleteImageResponse(DeleteImageResponseModel response, String reportId);
    }

    public interface FileUploadListener {
        /**
         * fileModel is the one given to invokeFileUploadService. The response is also null when
         * the file could not be read or the last attempt failed.
         */
        void onFileUploadResponse(FileUploadResponseModel response, LDRFileUploadModel fileModel);
    }

    public interface DeleteDocumentResponseListener {
        /**
         * position is the value given to invokeDeleteDocumentService, returned unchanged; it is
         * never sent to the service.
         */
        void onDocumentDeleteResponse(DeleteDocumentResponseModel response, int position);
    }

    public interface MoveImageToEcmListener {
        void onMoveImageToECMResponse(MoveImageToEcmResponseModel response);
    }

    /***********************************************
     * Listeners and Callback types - END
     ***********************************************/
}
