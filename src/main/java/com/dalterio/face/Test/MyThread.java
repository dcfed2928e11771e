/*
 * Runs as one of several concurrent workers, each pass building a fresh MkFrService and FrRequest.
 * Passes and workers therefore share nothing but the static template field in TestThread, and
 * every fixed field (WIN OS type, VERIFY_T, uuid PASS, channel ADT, age, gender X, EXTRACTV4) is
 * the same on each call.
 */
package com.dalterio.face.Test;

import com.google.gson.Gson;
import com.dalterio.face.enums.EgVersionType;
import com.dalterio.face.enums.GenderType;
import com.dalterio.face.enums.OsType;
import com.dalterio.face.enums.ServiceType;
import com.dalterio.face.model.FrRequest;
import com.dalterio.face.model.FrResponse;
import com.dalterio.face.service.MkFrService;

/**
 * Worker started by TestThread: verifies customer 12345 against the template TestThread
 * registered, argRepeat times, printing each response as JSON.
 */
class MyThread extends Thread {
  private String argIp;
  private int argPort;
  private int argRepeat;

  public MyThread(String argIp, int argPort, int argRepeat) {
    this.argIp = argIp;
    this.argPort = argPort;
    this.argRepeat = argRepeat;
  }

  public void run() {
    // Makes one call per pass. A failed call is printed and the next pass still runs, so exactly
    // argRepeat attempts are made.
    for (int i = 0; i < this.argRepeat; i++) {
      try {
        MkFrService mkfrService = new MkFrService();

        FrRequest frRequest = new FrRequest();

        frRequest.setIp(this.argIp);
        frRequest.setPort(this.argPort);
        frRequest.setOsType(OsType.WIN);
        frRequest.setServiceType(ServiceType.VERIFY_T);
        frRequest.setUuid("PASS");
        frRequest.setChnl_dv("ADT");
        frRequest.setCustNo("12345");
        frRequest.setAge("10");
        frRequest.setGender(GenderType.X);
        frRequest.setEgVersion(EgVersionType.EXTRACTV4);
        // The feature is read at every pass, so each request carries whatever TestThread.test_fea
        // holds when it is built.
        frRequest.setFeature(TestThread.test_fea);

        FrResponse frResponse = mkfrService.frCall(frRequest);

        System.out.println((new Gson()).toJson(frResponse));

        // The 50 ms pause spaces the calls out; an interrupt here lands in the catch like a failed
        // call.
        Thread.sleep(50L);
      } catch (Exception e) {
        System.out.println(e.toString());
      }
    }
  }
}
