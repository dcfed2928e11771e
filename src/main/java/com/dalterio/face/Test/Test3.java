/*
 * Sends a single VERIFY_T request through MkFrService with a fixed Base64 face feature, age,
 * gender and engine version in place of an image, then prints the response as JSON. The ip and
 * port can be overridden from the command line.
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

public class Test3 {
  // Used unless exactly two arguments, ip and port, are given.
  static String ip = "203.0.113.10";
  static int port = 15270;

  public static void main(String[] args) {
    // With two arguments, the second must parse as an int; otherwise NumberFormatException ends
    // main before any call.
    if (args.length == 2) {
      ip = args[0];
      port = Integer.parseInt(args[1]);
    }

    // A new service instance is created for this one call, and nothing else in main configures it
    // before frCall.
    MkFrService mkfrService = new MkFrService();

    FrRequest frRequest = new FrRequest();

    // This initial object is discarded, because frResponse is reassigned from frCall's result.
    FrResponse frResponse = new FrResponse();

    // The feature is passed through unchanged as a Base64 string via setFeature; no image or ID
    // image is set on this request.
    String feature = "AAAARcyMTEwzka289NckvSf/KzxpM9y9Z/m6PQW/LT0bAZi9oyxiPexL2zv/fN28bqX7vfCEmjlPWNq8f1ffOzdEnz30UU68EXoWO5l/4byEJ9e94B01veSVczsSPSg7YEs0Pe5YBD6yCw+5b+tROWundDwDAZi8gtj8ud+riT3AeJG7YRajOl3mNz1Evui8s0gqvFUILjzdf/68lJVpvavqYTqeWis85n5iPPHLij2W05G6qZhmPZhrMb3iCsI9xTt9PZEPnDvTLUQ8ZFlIPYL2uTxVa1K9WAtfvXi3Kz09D/Q8hiH5uxj4Tj0Wy3U8SNt5O6UpY7s/Ga09QltlvboDh7tZBG49RysaPJIuTL3sf4E8H1CoPXc0Zb1xhDm9w0xyvPigE7xAqTi7IOOMvE8umDxORoi8jF5+vDM4QTzLsII9nAaFPaHznz2wNY29oTZvvY0TMD16hKM912XkO1RVcbsowg88pciFvREs+Tu5yHg9K43Hu2sh6jwBots7dsP4PDxDGLqOSJK9O1PTvIzcvrxIQoU9/iAhvYaE5Lz2zoM95kRaPck+Ir2Y10q9/QEjPWirQD2QZSs9+4NSvQO8671/nbG9JJC+vFmalj3hFVc8P6McO1S3CLwhRVA9xnUpPXoFEr0lfEQ8ug5HPYrKFTqOqaW84FtpvcuIkD180a09Q2mTPc4BA717yLg745x0vbWLobxtVr28+BGtvBwOAD1yE1w8WGlVOxxtvzr5jy69A1d6vdDnDD2Qk9y74qjOPPDn5zzzsg495KEAPdzUGD2Cn4W8LulLPIbakb0vbNI8dgCYPFIE1rzi6Qs8ySR7vVpCHT1W4Lu9jVpmvGXSUb2ZTKc5Y2FUu3ot97yiUuy7SguHvCw77LyJ/5C7xpkFPOz28TuB0rc8ypWVvQTq7TxU+1u6LreuveAz9ryCk9K8VlqMPZSyFT0w1JA9A8UVPHM/h73ZrVG98QSAvNK8DDxlxBQ9eCwIO0Cm6DyPTau9IWX5PKCHpz0hXqs9mSekvHAsaT3c+I+86LJuPHfgzryEk+88orZbPdSs1Lz0L7U8myzkuoVHNDyULYQ67ol8PSuCl73W/zW9bB/ZPGYtxLw67YM8tVxfvTK5DzvzeI88PWmSPUbOCTxNVEW9AlrtPBtgQ72Ab4m8/L+yPFBmATyH5jq9DU4GvV6sZTyxRZs9j8uRPIMgLDxG9ly6QxG1O2MJpjoWwRU9TB9HvP5NjTz8KCu9BpfBPCJYA7wqUnw9KzQRPe4Z1b3yaWe9kNyzvTIWdrw3QB094sETvKHMkL34oEC8pjJ3PLev3Lzgaly99rk0ulZ4mzyE6IO9OYHAO8epWb3EVwE9tbCjvN4UcbwM/Ls7p0cBvXA2J7ykQIU8PMuwvOKcITzQeis8TjyUOyBsAL3gMvy8SHTGPOIehj1hOya8nkQRvElEsTwIWrU8D4LiPGJWFr2S4AW9/yRhvd2oX7xX+aa9rypnvTVOOL1zxDk9tyebPH/bM7tgPAg8oDd+PcQZrr0VO6c8b82nvELHLry3fTY9sm2auiM9rDyxpSi9Zy8EPKjb9LwW8BW+iPnoO6N1g72vxzu9SfCevM+8HzzjId09161KPeJl47xzc0K9Au8+PUuS2DzBEWQ7/NKevOEGqrzdsMY9UMWVPWa/+zw+zJC89DrSPIQ3Srz0ELW9dnBAuw4BYrxstae8BEVHvIdBd7wLh0k80dgbOR6dKL1qxLs8bkoGver5SbwWSta9GU4VvUE0jD2+jcO7PrtaPblowjwoho49w2jsvTCxIb2PE9Q8LdavvAjt7bzbzG09L+cPO63f4r0+FO87l/nivPRrOr1uXQQ9GKKhvCsDkjw9JLA9yWe3vN38gr0sZ2o9HE1GPcyIaTlxkZI9jgscu8/gJb3pO5K968MtvU1F0jwwiY+8t28svRY787rzTFQ9m5GrPDJvWbwt9qS8gmdXvSV5kTyJw7m8+l+TvVbWOb14ixQ9iTNmPfqbLD1vtjm9NetFPWPRYj2e8Yk8jwdtvQwTOT3Tp1A9RXBxvBWotLxjUda8dHwgPLJYlr34S9k9CGJ3PaeFE7vimn49F68xvHOXfLzoPzu9S46LPDDdYz1xv5s8bBAQvCOLRD053KW8ihR+vSLBaD2ZEjE7/l89vJYYWLtZU787saM4PYRSzr2l16S8x3EePPsgWbrMgfk7MLYHPKwcBzw0T688uSm5PXRmozyoFbA8QcH6vPrVtj0hnH49QU/mPBz317vvUXO9BaezvJA0nj01EoQ9qb+CPQsjm7334N88ianZOm5IrzwVjv87aC2WvTj2oDzWlxs9RaKHPTSbUj1OPcs8rIInvQGyAL3m71a8WoQRvZqzED0J72U9JEWovddipjtwMOs7jItvPNqTqblGIrI82CWUPYBCuj1gv0u9zByAvLe4eLz5k789H18EPdL5RL27TJK8nEiYPdCJ0ryp7i673JoBvdTFcjyTM028kghBvCP5rr11B2s9RiAIvUkVE70hEBS9g6eovBc0w72Sdlm8oem/vCMcaz3QpTk99KcqPdCUVDwiAag7rwtHuvraezvE8o87OZiQvd9M2DwTc208sVimPL7D9rxjoRi9jCy5PIORQDzw92G9WcQNu7s5tzwayGk9MUFyvYwg97xhp1g9Q9rtOGt5Xj2M0+66WquPPTa6hbxcjFy9BTkdPY2eMz3zEoE9k5UTvKa/8zvyomO8mau2PA==";

    frRequest.setIp(ip);
    frRequest.setPort(port);
    frRequest.setOsType(OsType.IOS);
    frRequest.setServiceType(ServiceType.VERIFY_T);

    // Uuid and channel are fixed literals here, unlike KfccThread, which uses its channel argument
    // for both.
    frRequest.setUuid("PASS");

    frRequest.setChnl_dv("ADT");
    frRequest.setCustNo("123456");
    frRequest.setFeature(feature);
    // Age travels as a String, and gender uses the enum directly rather than
    // StringUtil.genderTypeValue.
    frRequest.setAge("50");
    frRequest.setGender(GenderType.M);
    frRequest.setEgVersion(EgVersionType.EXTRACTV4);

    // Blocks until frCall returns; any runtime exception it throws is not caught here and ends
    // main.
    frResponse = mkfrService.frCall(frRequest);

    // Gson omits null fields by default, so only populated response fields appear in the printed
    // JSON.
    System.out.println((new Gson()).toJson(frResponse));
  }
}
