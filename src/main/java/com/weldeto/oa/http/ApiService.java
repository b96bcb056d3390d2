/*
 * Declares the app's calls as Retrofit methods that all post to the same relative path. The server
 * tells them apart by the request data; the app tells them apart by the result type, which decides
 * the class Gson fills from the reply. Each method returns a cold Observable, so nothing is sent
 * until something subscribes. Most methods take one form field; the upload methods send multipart
 * bodies instead.
 */
package com.weldeto.oa.http;

import com.weldeto.oa.entry.AddressBookBean;
import com.weldeto.oa.entry.AddressBookPeopleBean;
import com.weldeto.oa.entry.AnnouncementViewBean;
import com.weldeto.oa.entry.CompanyAttendanceBean;
import com.weldeto.oa.entry.CompanyAttendanceViewBean;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.entry.NoticeBean;
import com.weldeto.oa.entry.NoticeSumBean;
import com.weldeto.oa.entry.ResponseData;
import com.weldeto.oa.entry.WeeklyBean;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.AllApplicationRecordViewBean;
import com.weldeto.oa.entry.application_record.ItemUseRecordBean;
import com.weldeto.oa.entry.application_record.PurchaseRecordBean;
import com.weldeto.oa.entry.application_record.ReimburseRecordBean;
import com.weldeto.oa.entry.application_record.TravelExpensesRecordBean;
import com.weldeto.oa.entry.application_record.UserCarRecordBean;
import com.weldeto.oa.entry.attendance.CustomBean;
import com.weldeto.oa.entry.attendance.GoOutPunchDataBean;
import com.weldeto.oa.entry.attendance.LeaveBean;
import com.weldeto.oa.entry.attendance.PunchBean;
import com.weldeto.oa.entry.attendance.PunchDataBean;
import com.weldeto.oa.entry.attendance.StatisticsMonthBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Every call posts to one endpoint; the server tells the operations apart by the transaction code
 * inside requestData (see RequestBuilder). Plain calls send requestData as a form field.
 */
public interface ApiService {

    /**
     * Parses into AddressBookBean, whose department lists and child lists always read as non-null
     * through their getters.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<AddressBookBean>> getAddressBooks(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<AddressBookPeopleBean>> getAddressBookPeople(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<AnnouncementViewBean>> getAnnouncements(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<CompanyAttendanceBean>> getCompanyAttendance(@Field("requestData") String requestData);

    /**
     * The department's people are read as PersonBean rows through
     * CompanyAttendanceViewBean.getList, which never returns null.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<CompanyAttendanceViewBean>> getCompanyAttendanceView(@Field("requestData") String requestData);

    /**
     * Used where only success matters or where the reply carries face_img. DefultBean has no other
     * field, so Gson drops any other data in the reply while parsing.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<DefultBean>> getDefaultResult(@Field("requestData") String requestData);

    /**
     * login and getLoginInfo share the LoginBean result, so a field added there is parsed by both
     * calls.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<LoginBean>> login(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<LoginBean>> getLoginInfo(@Field("requestData") String requestData);

    /**
     * getNotices and getNoticeList parse into the same NoticeBean page; choosing one over the
     * other changes only the request, not the parsing.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<NoticeBean>> getNotices(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<NoticeBean>> getNoticeList(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<DefultBean>> publishNotice(@Field("requestData") String requestData);

    /**
     * The counts read here feed the notice badge and the home page in MainActivity.showNoticeSum.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<NoticeSumBean>> getNoticeSum(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<WeeklyBean>> getWeekly(@Field("requestData") String requestData);

    /**
     * Unlike getWeekly, this parses the data as a single WeeklyBean.ListBean rather than as the
     * wrapping bean.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<WeeklyBean.ListBean>> getWeeklyList(@Field("requestData") String requestData);

    /**
     * An empty page and a reply without rows both reach callers as an empty list through getList.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<AllApplicationRecordBean>> getAllApplicationRecords(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<AllApplicationRecordViewBean>> getApplicationRecordView(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<ItemUseRecordBean>> getItemUseRecords(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<PurchaseRecordBean>> getPurchaseRecords(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<ReimburseRecordBean>> getReimburseRecords(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<TravelExpensesRecordBean>> getTravelExpensesRecords(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<UserCarRecordBean>> getUserCarRecords(@Field("requestData") String requestData);

    /**
     * Each calendar day arrives with getters that make gowork and afterwork never null.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<CustomBean>> getCustom(@Field("requestData") String requestData);

    /**
     * The punch count arrives as text in nums, and each item's imgs list is created on first read
     * if it is missing.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<GoOutPunchDataBean>> getGoOutPunchData(@Field("requestData") String requestData);

    /**
     * These six calls all fill LeaveBean, whose headers and notice lists start empty and whose
     * types may be null.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<LeaveBean>> getLeave(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<LeaveBean>> getLeaveDetail(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<LeaveBean>> getLeaveRecord(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<LeaveBean>> getLeaveRequest(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<LeaveBean>> getLeaveStatus(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<LeaveBean>> getLeaveApproval(@Field("requestData") String requestData);

    /**
     * The punch reply is parsed as PunchBean, whose int fields read as 0 when absent.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<PunchBean>> getPunch(@Field("requestData") String requestData);

    /**
     * Its list and wifi_list may be null, since PunchDataBean does not guard either of them.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<PunchDataBean>> getPunchData(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<StatisticsMonthBean>> getStatisticsMonth(@Field("requestData") String requestData);

    /**
     * getDetail, getList, getSecondaryList and getUpload all parse into DefultBean, so their
     * replies expose no data beyond face_img.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<DefultBean>> getDetail(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<DefultBean>> getList(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<DefultBean>> getSecondaryList(@Field("requestData") String requestData);

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseData<DefultBean>> getUpload(@Field("requestData") String requestData);

    /**
     * The upload trio: a requestData part, a "type" part and one file part per map key (the keys
     * carry the part name and the filename).
     */
    @Multipart
    @POST("api")
    Observable<ResponseData<PunchBean>> uploadImages(@Part MultipartBody.Part requestData, @Part("type") String type,
                                                     @PartMap Map<String, RequestBody> files);

    /**
     * Uses the same part layout as uploadImages, but the reply is parsed as LeaveBean, so its
     * headers and notice lists come back with it.
     */
    @Multipart
    @POST("api")
    Observable<ResponseData<LeaveBean>> uploadLeaveRecordImages(@Part MultipartBody.Part requestData, @Part("type") String type,
                                                                @PartMap Map<String, RequestBody> files);

    /**
     * Differs from uploadLeaveRecordImages only in its name. The server receives the same part
     * layout, so only the request data tells the two apart.
     */
    @Multipart
    @POST("api")
    Observable<ResponseData<LeaveBean>> uploadLeaveRequestImages(@Part MultipartBody.Part requestData, @Part("type") String type,
                                                                 @PartMap Map<String, RequestBody> files);

    /**
     * The caller builds the whole multipart body (UploadRequest.upload).
     */
    @POST("api")
    Observable<ResponseData<DefultBean>> uploadFiles(@Body MultipartBody body);
}
