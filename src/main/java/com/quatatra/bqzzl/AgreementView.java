/*
 * Builds an image-based agreement panel on yyq. It compares screenHeight with screenWidth to pick
 * a portrait 720x1080 or landscape 1280x720 design size. It then places five q images from
 * yszcres/por or yszcres/lan at offsets from the centre and attaches click handlers. Agreeing
 * closes the panel through McUIManager, then runs the caller's ClickCallback. The close image
 * closes the panel and finishes the hosting Activity, the policy image calls ysxy, and refusing
 * only shows a toast.
 */
package com.quatatra.bqzzl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.quatatra.McSdkManager;
import com.quatatra.McUIManager;
import com.quatatra.ui.oxjdpwa;
import com.quatatra.ui.q;
import com.quatatra.ui.yyq;

public class AgreementView extends yyq {

	Bitmap bitmap1;
	Bitmap bitmap2;
	Context actContext;
	public AgreementView(Context context, final ClickCallback cb) {
		super(context);
		actContext = context;
		// 背景
		q bg;
		q privacyPolicy;//隐私政策
		q refuse;//拒绝
		q ok;//同意
		q close;//关闭
		// Positions are offsets from the design centre; for example, the portrait background sits
		// at (360-316, 540-259) = (44, 281).
		if(screenHeight > screenWidth){
			int w = 720;
			int h = 1080;
			this.setWH(w,h);
			bg = new q(context, "yszcres/por/bg.png", w/2-316, h/2-259);//背景
	        this.addImageButton(bg);
	        
	         close = new q(context, "yszcres/por/tuichu.png", w/2+400, h/2-210);//退出
	         this.addImageButton(close);
	         privacyPolicy = new q(context, "yszcres/por/bt.png", w/2-108, h/2-13+60);//隐私政策
			 this.addImageButton(privacyPolicy);
			 // Agree and refuse mirror each other around the centre: in portrait their x values
			 // are 360+200-95 = 465 and 360-200-95 = 65, both at y 690.
			 ok = new q(context, "yszcres/por/tongyi.png", w/2+200-95, h/2+150);//同意
			 this.addImageButton(ok);
			 refuse = new q(context, "yszcres/por/juejue.png", w/2-200-95, h/2+150);//拒绝
			 this.addImageButton(refuse);
			
		}else{
			int w = 1280;
			int h = 720;
			this.setWH(w,h);
		 // The landscape background lands at (640-455, 360-219) = (185, 141).
		 bg = new q(context, "yszcres/lan/bg.png", w/2-455, h/2-219);//背景
        this.addImageButton(bg);
         close = new q(context, "yszcres/lan/tuichu.png", w/2+400, h/2-210);//退出
         this.addImageButton(close);
         privacyPolicy = new q(context, "yszcres/lan/bt.png", w/2-108, h/2-13+30);//隐私政策
		 this.addImageButton(privacyPolicy);
		 ok = new q(context, "yszcres/lan/tongyi.png", w/2+240-95, h/2+100);//同意
		 this.addImageButton(ok);
		 refuse = new q(context, "yszcres/lan/juejue.png", w/2-240-95, h/2+100);//拒绝
		 this.addImageButton(refuse);
		}
		// The context must be an Activity, because it is cast so that it can be finished.
		close.setOnClickListen(new oxjdpwa() {
			public void onclick() {
				McUIManager.getInstance().Closedialogview();
				((Activity)actContext).finish();
			}
		});
		privacyPolicy.setOnClickListen(new oxjdpwa() {
			public void onclick() {
				McSdkManager.getInstance().ysxy(actContext);
			}
		});
		// The panel is closed before the callback runs, so the callback may show new UI without
		// this panel on top.
		ok.setOnClickListen(new oxjdpwa() {
			public void onclick() {
				McUIManager.getInstance().Closedialogview();
				cb.doCallBack();
			}
		});
		// Refusing leaves the panel open, so the user still has to agree or close it.
		refuse.setOnClickListen(new oxjdpwa() {
			public void onclick() {
				Toast.makeText(actContext, "\ufffd\ufffd\ufffd\ufffd\u04aa\ufffd\u0136\ufffd\ufffd\ufffd\u036c\ufffd\ufffd\ufffd\u017f\ufffd\ufffd\ufffd\u02b9\ufffd\u00f1\ufffd\u04e6\ufffd\ufffd", Toast.LENGTH_LONG).show();
			}
		});
		
	
	}

}
