/*
 * Load-test driver that starts several threads, each sending a fixed number of face-recognition
 * requests through MkFrService and printing every response as JSON. main reads the image files
 * once into a shared list of Base64 strings. Each thread then builds a fresh request per
 * iteration, with a service type and fields set by the test type, and steps through that list with
 * its own counter.
 */
package com.dalterio.face.Test;

import com.google.gson.Gson;
import com.dalterio.face.enums.ImagePosType;
import com.dalterio.face.enums.OsType;
import com.dalterio.face.enums.ServiceType;
import com.dalterio.face.enums.UntactType;
import com.dalterio.face.enums.VerifyType;
import com.dalterio.face.model.FrRequest;
import com.dalterio.face.model.FrResponse;
import com.dalterio.face.service.MkFrService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class KfccThread extends Thread {
  private String argIp;
  private int argPort;
  private int argRepeat;
  private String argChnl;
  private String argCustno;
  private int argTesttype;
  /**
   * main passes the same list as both argImg and argIdImg; run reads only argImg, so the ID image
   * also comes from it.
   */
  private List<String> argImg;
  private List<String> argIdImg;

  public KfccThread(String argIp, int argPort, int argRepeat, String argChnl, String argCustno, int argTesttype,
      List<String> argImg, List<String> argIdImg) {
    this.argIp = argIp;
    this.argPort = argPort;
    this.argRepeat = argRepeat;
    this.argChnl = argChnl;
    this.argCustno = argCustno;
    this.argTesttype = argTesttype;
    this.argImg = argImg;
    this.argIdImg = argIdImg;

  }

  /**
   * Arguments: ip port repeat chnl custno testtype threadcnt image [image ...]. Starts threadcnt
   * workers; each image file is sent Base64-encoded, as Test_KISA does.
   */
  public static void main(String[] args) throws IOException {
    List<String> images = new ArrayList<String>();
    for (int i = 7; i < args.length; i++) {
      images.add(Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(args[i]))));
    }

    for (int i = 0; i < Integer.parseInt(args[6]); i++) {
      new KfccThread(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]), args[3], args[4],
          Integer.parseInt(args[5]), images, images).start();
    }
  }

  public void run() {
    int loop = this.argRepeat;
    // Each thread has its own index into argImg, so every thread starts at the first image; with
    // three images the order is 0, 1, 2, 0, and so on.
    int curImgCnt = 0;

    for (int i = 0; i < loop; i++) {
      try {
        // Service, request and response are rebuilt each iteration, so no request state carries
        // over between calls.
        MkFrService mkfrService = new MkFrService();

        FrRequest frRequest = new FrRequest();

        FrResponse frResponse = new FrResponse();

        frRequest.setIp(this.argIp);
        frRequest.setPort(this.argPort);

        // Test types 1 to 3 use the base service types and 11 to 13 use their ORA variants; any
        // other value sends a request with only ip and port set.
        switch (this.argTesttype) {
          case 1:
          case 11:
            frRequest.setOsType(OsType.IOS);
            if (this.argTesttype == 1) {
              frRequest.setServiceType(ServiceType.VERIFY);
            } else if (this.argTesttype == 11) {
              frRequest.setServiceType(ServiceType.VERIFY_ORA);
            }

            // The channel string also serves as the device UUID.
            frRequest.setUuid(this.argChnl);

            frRequest.setChnl_dv(this.argChnl);
            frRequest.setCustNo(this.argCustno);
            // This throws IndexOutOfBoundsException when no image files were given; the catch
            // below prints it and the loop moves on.
            frRequest.setImage(argImg.get(curImgCnt++));
            if (curImgCnt >= argImg.size()) {
              curImgCnt = 0;
            }
            frRequest.setDeviceName("test");
            break;

          case 2:
          case 12:
            if (this.argTesttype == 2) {
              frRequest.setServiceType(ServiceType.UNTACT);
            } else if (this.argTesttype == 12) {
              frRequest.setServiceType(ServiceType.UNTACT_ORA);
            }
            frRequest.setOsType(OsType.IOS);

            frRequest.setUuid(this.argChnl);

            frRequest.setChnl_dv(this.argChnl);
            frRequest.setCustNo(this.argCustno);
            frRequest.setCustName("test");
            frRequest.setImage(argImg.get(curImgCnt));
            // Image and ID image get the same entry; the post-increment happens only here, so the
            // counter advances once per request.
            frRequest.setIdImage(argImg.get(curImgCnt++));
            if (curImgCnt >= argImg.size()) {
              curImgCnt = 0;
            }

            frRequest.setUntactType(UntactType.PP);
            frRequest.setVerifyType(VerifyType.LI);
            frRequest.setImagePosType(ImagePosType.C);
            frRequest.setDeviceName("test");
            break;

          case 3:
          case 13:
            if (this.argTesttype == 3) {
              frRequest.setServiceType(ServiceType.REGIST_U);
            } else if (this.argTesttype == 13) {
              frRequest.setServiceType(ServiceType.REGIST_U_ORA);
            }

            frRequest.setOsType(OsType.IOS);

            frRequest.setUuid(this.argChnl);
            frRequest.setChnl_dv(this.argChnl);
            frRequest.setCustNo(this.argCustno);
            frRequest.setCustName("test");
            frRequest.setImage(argImg.get(curImgCnt));
            frRequest.setIdImage(argImg.get(curImgCnt++));
            if (curImgCnt >= argImg.size()) {
              curImgCnt = 0;
            }

            frRequest.setUntactType(UntactType.PP);
            frRequest.setVerifyType(VerifyType.LI);
            frRequest.setImagePosType(ImagePosType.C);
            frRequest.setDeviceName("test");
            break;

          default:
            break;
        }
        frResponse = mkfrService.frCall(frRequest);

        System.out.println((new Gson()).toJson(frResponse));

        // Pause between calls; an exception earlier in the iteration skips it.
        Thread.sleep(50L);
      } catch (Exception e) {
        // Errors are printed and the next iteration continues, so one failed call does not stop
        // the thread.
        System.out.println(e.toString());
      }
    }
  }
}
