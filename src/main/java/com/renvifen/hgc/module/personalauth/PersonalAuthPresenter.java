/*
 * Drives a personal identity authentication screen. It pre-fills the cached login mobile, runs
 * ID-card front OCR through OcrManager, requests a verification code and submits the identity for
 * validation. OCR fills name and ID number and leaves a copy of the photo in imageFile. That field
 * later decides whether submit first uploads the image and passes the returned authImg to
 * validatePersonalCode, or validates without a photo. A successful code request starts a countdown
 * that sets countingDown, which checkGetCodeEnabled reads. Subscriptions go into two
 * CompositeDisposables, which release clears along with the OCR engine.
 */
package com.renvifen.hgc.module.personalauth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.ocr.sdk.model.IDCardResult;
import com.google.gson.reflect.TypeToken;
import com.renvifen.hgc.R;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.callback.ResultCallback;
import com.renvifen.hgc.managers.OcrManager;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.PersonalAuthRespModel;
import com.renvifen.hgc.model.UpLoadImgModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.PhotoFileUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

public class PersonalAuthPresenter implements PersonalAuthContract.PersonalAuthPresenter {

  public static final String TAG = PersonalAuthPresenter.class.getSimpleName();

  private PersonalAuthContract.PersonalAuthView view;

  private Context context;

  private OcrManager ocrManager;

  /**
   * The camera is offered only once this is false. onTokenReady sets it to
   * false and onTokenFailed sets it back to true.
   */
  private boolean ocrIdle = true;

  /**
   * Set only after a successful OCR result has been copied. While it is null or its file is gone,
   * submit skips the upload step.
   */
  private File imageFile;

  private ApiClient apiClient;

  /**
   * Holds the submit and code-request subscriptions, so release can dispose them and their
   * callbacks stop.
   */
  private CompositeDisposable disposables;

  private UserAuthManager userManager;

  /**
   * If the cached login mobile is empty, the mobile field is left as it is.
   */
  @Override public void execute() {
    if (view.isViewAttached()) {
      String mobile = ConstantPrefs.getCacheLoginMobile(context);
      if (!TextUtils.isEmpty(mobile)) {
        view.showMobile(mobile);
      }
    }
  }

  /**
   * Recognition always reads the shared temp image file, not a path from the intent. Only the
   * contentType IDCardFront starts it, and any other non-empty type does nothing. A null intent or
   * an empty contentType shows the recognition-failed prompt.
   */
  @Override public void handleCameraResult(Intent data) {
    if (view.isViewAttached()) {
      if (data != null) {
        String contentType = data.getStringExtra("contentType");
        String filePath = PhotoFileUtils.getTempImageFile(context).getAbsolutePath();
        if (!TextUtils.isEmpty(contentType)) {
          if ("IDCardFront".equals(contentType)) {
            ocrManager.recognizeIdCard("front", filePath);
          }
        } else {
          view.showRecognizeFailed();
        }
      } else {
        view.showRecognizeFailed();
      }
    }
  }

  /**
   * Kept separate from disposables so startCountdown can cancel an earlier countdown without
   * cancelling a running submit or code request.
   */
  CompositeDisposable codeDisposables;
  final SchedulerProvider schedulers;

  /**
   * Only the application context is stored. initIdCardOcr registers the listener before
   * initAccessToken, so onTokenReady and onTokenFailed have a listener to call. view.accept(this)
   * then hands the finished presenter to the view.
   */
  public PersonalAuthPresenter(PersonalAuthContract.PersonalAuthView view, Context context, SchedulerProvider schedulerProvider) {
    this.view = view;
    this.context = context.getApplicationContext();
    ocrManager = new OcrManager(this.context);
    apiClient = ApiClient.getInstance(this.context);
    disposables = new CompositeDisposable();
    codeDisposables = new CompositeDisposable();
    userManager = UserAuthManager.getInstance(this.context);
    this.schedulers = schedulerProvider;
    initIdCardOcr();
    ocrManager.initAccessToken();
    view.accept(this);
  }

  /**
   * The get-code button stays disabled until all three fields are filled and no code countdown is
   * running.
   */
  @Override public void checkGetCodeEnabled(String name, String idNumber, String mobile) {
    // For example, with all three fields filled and countingDown true the result is false. After
    // the countdown reaches zero, the next call gives true.
    boolean flag = !TextUtils.isEmpty(name)
        && !TextUtils.isEmpty(idNumber)
        && !TextUtils.isEmpty(mobile)
        && !countingDown;
    view.setGetCodeEnabled(flag);
  }

  /**
   * startCountdown sets this and the final countdown tick clears it. Both points call
   * refreshGetCodeButton.
   */
  private boolean countingDown = false;

  /**
   * 提交认证信息
   *
   * @param name 姓名
   * @param idNumber 身份证号
   * @param verificationCode 手机验证码
   * @param mobile 手机号码
   */
  @Override public void submitAuth(String name, String idNumber, String verificationCode, String mobile) {
    // Only name and ID number are checked here, so an empty code or mobile is sent on as it is.
    // The stored imageFile chooses the submit path in doSubmitAuth.
    if (view.isViewAttached()) {
      if (TextUtils.isEmpty(name)) {
        view.showNameEmpty();
        return;
      } else if (TextUtils.isEmpty(idNumber)) {
        view.showNumberEmpty();
        return;
      }
      doSubmitAuth(name, idNumber, verificationCode, mobile, imageFile);
    }
  }

  /**
   * The listener is cleared before the native camera and OCR engine are released. Nulling
   * ocrManager makes a repeated call skip this block, while the disposables are cleared on every
   * call.
   */
  @Override public void release() {
    if (ocrManager != null) {
      ocrManager.clearListener();
      ocrManager.releaseCameraNative();
      ocrManager.releaseOcr();
      ocrManager = null;
    }
    disposables.clear();
    codeDisposables.clear();
  }

  /**
   * Unlike scanIdCard and submitAuth, this performs no network or field check.
   */
  @Override public void requestVerifyCode(String name, String idNumber, String mobile) {
    sendVerifyCode(name, idNumber, mobile);
  }

  /**
   * The camera opens only when the network is up and the OCR token has arrived. Otherwise the
   * no-network or recognize-exception prompt shows.
   */
  @Override public void scanIdCard() {
    if (view.isViewAttached()) {
      if (!isNetworkAvailable()) {
        view.showNoNetwork();
        return;
      }
      if (!ocrIdle) {
        view.openCamera();
      } else {
        view.showRecognizeException();
      }
    }
  }

  /**
   * There are two paths. With no image file (null or deleted) it calls validatePersonalCode
   * directly with an empty photo value. Otherwise it uploads the image and sends the returned
   * authImg as idnophoto. Both paths show progress, hide it in doFinally and add their
   * subscription to disposables.
   */
  private void doSubmitAuth(String name, String idNumber, String verificationCode, String mobile, File filePaths) {
    if (filePaths == null || !filePaths.exists()) {
      if (!isNetworkAvailable()) {
        view.showNoNetwork();
        return;
      }
      view.showProgress();
      // retryWhen with TokenRefreshRetry decides whether a failed call is resubscribed. doFinally
      // runs on success, error or disposal, so progress is hidden in every case.
      Disposable disposable = apiClient.createService(ApiService.class)
          .validatePersonalCode(buildAuthJson(name, idNumber, verificationCode, mobile, ""))
          .retryWhen(new TokenRefreshRetry(context))
          .subscribeOn(schedulers.ioScheduler())
          .observeOn(schedulers.mainThreadScheduler())
          .doFinally(new io.reactivex.functions.Action() {
            @Override public void run() {
              if (view.isViewAttached()) {
                view.hideProgress();
              }
            }
          })
          .subscribe(new io.reactivex.functions.Consumer<HttpStatus<PersonalAuthRespModel>>() {
            // The response body is not read. Any success marks the user as passed through
            // UserAuthManager and then shows success.
            @Override public void accept(HttpStatus<PersonalAuthRespModel> newManagerHttpStatus) {
              if (view.isViewAttached()) {
                userManager.setAuthPassed();
                view.showAuthSucceed();
              }
            }
          }, new MessageErrorConsumer() {
            @Override protected void onError() {
              super.onError();
              if (view.isViewAttached()) {
                view.showRequestFailed();
              }
            }

            // Message priority is the msg in the error body's datas, then errorMessage, then the
            // generic request-exception string. For example, datas with an empty msg and
            // errorMessage "x" shows "x". If parsing throws, the catch shows errorMessage as it
            // is.
            @Override protected void onApiError(String errorMessage, String errorResponse) {
              super.onApiError(errorMessage, errorResponse);
              if (view.isViewAttached()) {
                try {
                  HttpStatus<PersonalAuthRespModel> managerHttpStatus =
                      GsonUtils.parseJsonWithType(errorResponse,
                          new TypeToken<HttpStatus<PersonalAuthRespModel>>() {
                          }.getType());
                  String msg = managerHttpStatus.getDatas() != null
                      ? managerHttpStatus.getDatas().getMsg()
                      : "";
                  if (TextUtils.isEmpty(msg)) {
                    if (!TextUtils.isEmpty(errorMessage)) {
                      msg = errorMessage;
                    } else {
                      msg = context.getString(R.string.constant_tip_request_exception);
                    }
                  }
                  view.showToast(msg);
                } catch (Exception ignored) {
                  view.showToast(errorMessage);
                }
              }
            }
          });
      disposables.add(disposable);
      // Without this return the upload path below would also run.
      return;
    }
    if (!isNetworkAvailable()) {
      view.showNoNetwork();
      return;
    }
    view.showProgress();
    // A one-element array lets the upload callback pass authImg to the later flatMap, because
    // anonymous classes can only capture effectively final locals. It starts empty, so a failed
    // upload sends an empty idnophoto.
    String[] imgWithMd5 = new String[1];
    imgWithMd5[0] = "";
    // Reads the field imageFile, which is the same object submitAuth passed in as filePaths. The
    // form part is named multipartFile.
    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
    MultipartBody.Part file = MultipartBody.Part.createFormData("multipartFile", imageFile.getName(), requestBody);
    Disposable disposable = apiClient.createService(ApiService.class).uploadImage(file)
        .retryWhen(new TokenRefreshRetry(context))
        .subscribeOn(schedulers.ioScheduler())
        .observeOn(schedulers.mainThreadScheduler())
        .doOnNext(new Consumer<HttpStatus<UpLoadImgModel>>() {
          @Override public void accept(HttpStatus<UpLoadImgModel> uploadImgModelHttpStatus) {
            if (view.isViewAttached()) {
              // An empty authImg shows the upload-failed prompt, but the chain still goes on to
              // validation with an empty photo value.
              String token = uploadImgModelHttpStatus.getDatas().getAuthImg();
              if (!TextUtils.isEmpty(token)) {
                imgWithMd5[0] = token;
              } else {
                view.showUploadFailed();
              }
            }
          }
        })
        .onErrorReturnItem(new HttpStatus<UpLoadImgModel>())
        .observeOn(schedulers.ioScheduler())
        .flatMap(new Function<HttpStatus<UpLoadImgModel>, Publisher<HttpStatus<PersonalAuthRespModel>>>() {
          @Override
          public Publisher<HttpStatus<PersonalAuthRespModel>> apply(HttpStatus<UpLoadImgModel> uploadImgModelHttpStatus) {
            // The JSON is built inside apply so it reads imgWithMd5[0] after the upload step has
            // set it.
            return apiClient.createService(ApiService.class)
                .validatePersonalCode(buildAuthJson(name, idNumber, verificationCode, mobile, imgWithMd5[0]))
                .retryWhen(new TokenRefreshRetry(context))
                .observeOn(schedulers.mainThreadScheduler())
                .doOnNext(new Consumer<HttpStatus<PersonalAuthRespModel>>() {
                  @Override public void accept(HttpStatus<PersonalAuthRespModel> newManagerHttpStatus) {
                    if (view.isViewAttached()) {
                      userManager.setAuthPassed();
                      view.showAuthSucceed();
                    }
                  }
                })
                .doOnError(new MessageErrorConsumer() {
                  @Override protected void onError() {
                    super.onError();
                    if (view.isViewAttached()) {
                      view.showRequestFailed();
                    }
                  }

                  @Override protected void onApiError(String errorMessage, String errorResponse) {
                    super.onApiError(errorMessage, errorResponse);
                    if (view.isViewAttached()) {
                      try {
                        HttpStatus<PersonalAuthRespModel> managerHttpStatus =
                            GsonUtils.parseJsonWithType(errorResponse,
                                new TypeToken<HttpStatus<PersonalAuthRespModel>>() {
                                }.getType());
                        String msg = managerHttpStatus.getDatas() != null
                            ? managerHttpStatus.getDatas().getMsg()
                            : "";
                        if (TextUtils.isEmpty(msg)) {
                          if (!TextUtils.isEmpty(errorMessage)) {
                            msg = errorMessage;
                          } else {
                            msg = context.getString(R.string.constant_tip_request_exception);
                          }
                        }
                        view.showToast(msg);
                      } catch (Exception ignored) {
                        view.showToast(errorMessage);
                      }
                    }
                  }
                });
          }
        })
        .doFinally(new io.reactivex.functions.Action() {
          @Override public void run() {
            if (view.isViewAttached()) {
              view.hideProgress();
            }
          }
        })
        .subscribe(new io.reactivex.functions.Consumer<HttpStatus<PersonalAuthRespModel>>() {
          @Override public void accept(HttpStatus<PersonalAuthRespModel> managerHttpStatus) {
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) {

          }
        });
    disposables.add(disposable);
  }

  /**
   * The validation body uses the keys name, idno, idnophoto, mobile and code, and imgMd5 is empty
   * on the no-image path. Android's JSONObject.put drops a key whose value is null. The catch only
   * logs, so the body built so far is still returned.
   */
  private String buildAuthJson(String name, String idNumber, String verifyNumber, String mobile, String imgMd5) {
    JSONObject obj = new JSONObject();
    try {
      obj.put("name", name);
      obj.put("idno", idNumber);
      obj.put("idnophoto", imgMd5);
      obj.put("mobile", mobile);
      obj.put("code", verifyNumber);
      LogUtils.log(TAG, "getCodeParseToJson data =" + obj.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return obj.toString();
  }

  /**
   * Shows progress before the request. On success a toast confirms and startCountdown begins the
   * resend lock.
   */
  private void sendVerifyCode(String name, String idNumber, String mobile) {
    view.showProgress();
    String json = buildCodeJson(name, idNumber, mobile);
    Disposable disposable = apiClient.createService(ApiService.class).authTelecom(json)
        .retryWhen(new TokenRefreshRetry(context))
        .subscribeOn(schedulers.ioScheduler())
        .observeOn(schedulers.mainThreadScheduler())
        .doFinally(new io.reactivex.functions.Action() {
          @Override public void run() {
            if (view.isViewAttached()) {
              view.hideProgress();
            }
          }
        })
        .subscribe(new io.reactivex.functions.Consumer<HttpStatus<PersonalAuthRespModel>>() {
          @Override public void accept(HttpStatus<PersonalAuthRespModel> model) {
            if (view.isViewAttached()) {
              view.showToast(context.getString(R.string.get_verf_succeed));
              startCountdown();
            }
          }
        }, new MessageErrorConsumer() {
          @Override protected void onError() {
            super.onError();
            if (view.isViewAttached()) {
              view.showRequestFailed();
            }
          }

          @Override protected void onApiError(String errorMessage, String errorResponse) {
            super.onApiError(errorMessage, errorResponse);
            if (view.isViewAttached()) {
              try {
                HttpStatus<PersonalAuthRespModel> managerHttpStatus =
                    GsonUtils.parseJsonWithType(errorResponse,
                        new TypeToken<HttpStatus<PersonalAuthRespModel>>() {
                        }.getType());
                String msg = managerHttpStatus.getDatas() != null
                    ? managerHttpStatus.getDatas().getMsg()
                    : "";
                if (TextUtils.isEmpty(msg)) {
                  if (!TextUtils.isEmpty(errorMessage)) {
                    msg = errorMessage;
                  } else {
                    msg = context.getString(R.string.constant_tip_request_exception);
                  }
                }
                view.showToast(msg);
              } catch (Exception ignored) {
                view.showToast(errorMessage);
              }
            }
          }
        });
    disposables.add(disposable);
  }

  /**
   * Same keys as buildAuthJson, without idnophoto and code.
   */
  private String buildCodeJson(String name, String idNumber, String mobile) {
    JSONObject obj = new JSONObject();
    try {
      obj.put("name", name);
      obj.put("idno", idNumber);
      obj.put("mobile", mobile);
      LogUtils.log(TAG, "getCodeParseToJson data =" + obj.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return obj.toString();
  }

  /**
   * Registers the OcrManager listener that returns recognition results and token state to this
   * presenter.
   */
  private void initIdCardOcr() {
    ocrManager.setListener(new ResultCallback<IDCardResult>() {
      @Override public void onRecognized(IDCardResult result, String path) {
        if (view.isViewAttached()) {
          LogUtils.log(TAG, "onRecIDCardResult " + result.toString());
          try {
            // If getName or getIdNumber returns null, a NullPointerException is thrown and the
            // catch turns it into the recognition-failed prompt.
            String nameStr = result.getName().getWords();
            String idNumberStr = result.getIdNumber().getWords();
            LogUtils.log(TAG, "nameStr " + nameStr + " idNumberStr " + idNumberStr);
            LogUtils.log(TAG, "filePath " + path);
            // isNameNull and isIdNumNull are true when the text is non-empty. Each present field
            // is shown, and the throw skips the image copy only when both are missing.
            boolean isNameNull = !TextUtils.isEmpty(nameStr);
            boolean isIdNumNull = !TextUtils.isEmpty(idNumberStr);
            if (isNameNull) {
              view.showRecognizedName(nameStr);
            }
            if (isIdNumNull) {
              view.showRecognizedIdNumber(idNumberStr);
            }
            if (!isNameNull && !isIdNumNull) {
              throw new Exception("auto recIDCard failed because name or idNumber is null");
            }
            // The scanned photo is copied to the ID image file and imageFile points at that copy,
            // so submit uploads it. The preview uses the original path.
            String fileName = PhotoFileUtils.getIndentImageFile(context.getApplicationContext()).getAbsolutePath();
            AppUtils.copyFile(path, fileName);
            imageFile = new File(PhotoFileUtils.getIndentImageFile(context.getApplicationContext()).getAbsolutePath());
            view.showIdImage(path);
          } catch (Exception e) {
            LogUtils.log(TAG, "Exception " + e.getMessage());
            view.showRecognizeFailed();
          }
        }
      }

      @Override public void onTokenFailed() {
        ocrIdle = true;
      }

      // Besides clearing ocrIdle, this starts the native camera, which release later shuts down.
      @Override public void onTokenReady() {
        ocrIdle = false;
        ocrManager.initCameraNative();
      }

      @Override public void onRecognizeFailed() {
        if (view.isViewAttached()) {
          view.showRecognizeFailed();
        }
      }

      @Override public void onRecognizeStarted() {
        if (view.isViewAttached()) {
          view.showLoading();
        }
      }

      @Override public void onRecognizeFinished() {
        if (view.isViewAttached()) {
          view.hideLoading();
        }
      }

      @Override public void onNoNetwork() {
        if (view.isViewAttached()) {
          view.showNoNetwork();
        }
      }
    });
  }

  public boolean isNetworkAvailable() {
    return AppUtils.isNetworkAvailable(context);
  }

  /**
   * intervalRange(0, 61, 0, 1 s) emits ticks 0 to 60 once per second, starting at once. The label
   * counts from 60 down to 1, and tick 60 restores the get-code label. Clearing codeDisposables
   * first cancels any earlier countdown, so two never write the label.
   */
  private void startCountdown() {
    // Set before refreshGetCodeButton so any enable check made from it already sees the lock.
    countingDown = true;
    view.refreshGetCodeButton();
    codeDisposables.clear();
    final long count = 61;
    final long countDownInterval = 1;
    Disposable disposable = Flowable.intervalRange(0L, count, 0L, countDownInterval, TimeUnit.SECONDS)
        .subscribeOn(schedulers.ioScheduler())
        .observeOn(schedulers.mainThreadScheduler())
        .subscribe(new io.reactivex.functions.Consumer<Long>() {
          @Override public void accept(Long tick) {
            if (view.isViewAttached()) {
              // Tick 0 gives 60, tick 59 gives 1 and tick 60 gives 0.
              long countDownTime = count - 1 - tick;
              String time;
              // At zero the resend label is restored and countingDown is cleared, so
              // checkGetCodeEnabled can enable the get-code button again.
              if (countDownTime == 0) {
                countingDown = false;
                view.refreshGetCodeButton();
                time = context.getString(R.string.fragment_get_verification);
              } else {
                time = String.format(context.getString(R.string.toast_re_get_verification_empty),
                    String.valueOf(countDownTime));
              }
              view.showGetCodeText(time);
            }
          }
        }, new Consumer<Throwable>() {
          // Errors are only logged, and countingDown keeps its current value.
          @Override public void accept(Throwable throwable) {
            LogUtils.log(TAG, "aLong " + throwable.getMessage());
          }
        });
    codeDisposables.add(disposable);
  }
}
