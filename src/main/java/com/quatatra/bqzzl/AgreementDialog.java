/*
 * Shows a non-cancelable agreement dialog whose layout is inflated from a compiled XML file in
 * assets. The constructor records the screen size, then onCreate inflates and sizes the layout,
 * initView finds child views by tag, refreshView fills in text, buttons and clickable agreement
 * links, and initEvent wires the buttons. The setters only store fields and return the dialog for
 * chaining, so their values reach the views through refreshView, which runs in onCreate and again
 * on every show. The positive button reports to OnClickBottomListener only while the agree
 * checkbox is checked; otherwise a toast naming gametype appears.
 */
package com.quatatra.bqzzl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatatra.McSdkManager;

import java.io.IOException;
import java.io.InputStream;

public class AgreementDialog extends Dialog {
    private String message;//message正文
    private String title;//标题
    private String positive, negtive;//按钮名
    /**
     * Both 《用户服务协议》 and 《隐私政策》 must appear in this text, because addTextClick finds each link's
     * range with indexOf on the displayed text.
     */
    private String agreeTextContent="阅读并同意《用户服务协议》和《隐私政策》";
    /**
     * A value of -1 means no image, and refreshView then hides imageIv.
     */
    private int imageResId = -1;//图片id
    private boolean isSingle = false;//是否单个按钮
    /**
     * This word is appended to the toast shown when the user agrees without checking the box.
     */
    String gametype="游戏";

    private TextView titleTv;//标题
    private TextView messageTv;//正文
    private Button negtiveBn;//否定按钮
    private Button positiveBn;//肯定按钮
    private ImageView imageIv;//图片
    private View columnLineView;//两个按钮穿插中竖线
    private TextView agreeText;
    private int screenWidth,screenHeight;
    private CheckBox chkagree;
    private Context actContext;
    /**
     * This is the root of the inflated layout, and it stays null until onCreate runs.
     */
    View lay;
    public OnClickBottomListener onClickBottomListener;

    /**
     * The context must be an Activity, because it is cast to read the display size. The size is
     * captured once here and is not refreshed after a rotation.
     */
    public AgreementDialog(Context context) {
        super(context);
        this.actContext = context;
        screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight =((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The path is relative, and getAssetsLayout adds the "assets/" prefix.
        lay = getAssetsLayout("res/layout/common_dialog_layout_sdk_2.xml");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(lay);
        FrameLayout.LayoutParams params = null;
        // In landscape the width follows the height, for example 1920x1080 gives 1080*5/4 = 1350
        // px; in portrait 1080x1920 the full width of 1080 px is used.
        if (screenWidth > screenHeight) {
            params = new FrameLayout.LayoutParams(screenHeight*5/4, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        params.gravity = Gravity.CENTER;
        lay.setLayoutParams(params);
        //点击对话框外部不退出
        setCanceledOnTouchOutside(false);
        // initView must run first, because refreshView and initEvent both dereference the views it
        // looks up.
        initView();
        refreshView();
        initEvent();
        // Together with setCanceledOnTouchOutside(false), neither the back key nor outside touches
        // dismiss the dialog, so closing is left to the listener callbacks.
        setCancelable(false);
    }
    //从assets中加载已编译的xml布局文件
    public View getAssetsLayout(String str) {
        Resources res = actContext.getResources();
        AssetManager am = res.getAssets();
        try {
            // openXmlResourceParser reads compiled binary XML, so a plain-text layout file here
            // would throw and end in the null return.
            XmlResourceParser parser = am.openXmlResourceParser("assets/" + str);
            LayoutInflater layoutInflater = (LayoutInflater) actContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return layoutInflater.inflate(parser, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure to open or inflate the layout prints the stack trace and returns null.
        return null;
    }
    //通过tag查找子视图
    public View getViewByTag(View rootView, Object tag) {
        // findViewWithTag checks the root and its descendants and returns the first match, or null
        // when there is none.
        return rootView.findViewWithTag(tag);
    }

    //按名称和类型获取资源id
    public static int getResId( Context context, String variableName, String resourceName) {
        // getIdentifier returns 0 when no resource of that name and type exists in this package.
        return context.getResources().getIdentifier(variableName, resourceName, context.getPackageName());
    }
    public void setDialogGameType(String gametype) {
    	this.gametype=gametype;
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, both buttons do nothing.
                if (onClickBottomListener != null) {
                    // initView may already have checked and hidden this box, depending on
                    // config.txt.
                    if (chkagree.isChecked()) {
                        onClickBottomListener.onPositiveClick();
                    } else {
                        Toast.makeText(actContext, "您需要勾选同意才能进入"+gametype, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    private void refreshView(){
        //如果用户自定了title和message
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }else {
            titleTv.setVisibility(View.GONE);
        }
        // An empty message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        if (!TextUtils.isEmpty(agreeTextContent)) {
        	agreeText.setText(agreeTextContent);
        }
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
                // With no positive text, the button shows agree.png from assets as its background.
                // getImageFromAssetsFile yields null if the file can't be read.
                Bitmap b=getImageFromAssetsFile(actContext, "agree.png");
                
                Drawable d=new  BitmapDrawable(b);
                positiveBn.setBackground(d);
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
        	// The default negative label depends on whether umChannel starts with one of two
        	// prefixes: "退出" for those, "不同意" otherwise.
        	if (McSdkManager.getInstance().umChannel.startsWith("XM")||McSdkManager.getInstance().umChannel.startsWith("OPPO")) {
        		negtiveBn.setText("退出");
        	}else {
        		negtiveBn.setText("不同意");
        	}
        	
        }
        //是否显示图片
        if (imageResId != -1) {
            imageIv.setImageResource(imageResId);
            imageIv.setVisibility(View.VISIBLE);
        } else {
            imageIv.setVisibility(View.GONE);
        }
        //是否显示单个按钮
        if (isSingle) {
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
        }
        
        // A fresh builder is made on every refresh, so spans from an earlier show don't pile up.
        // Span indices come from agreeText's text, which was set from this same string a few lines
        // above.
        SpannableStringBuilder style=new SpannableStringBuilder();
        style.append(agreeTextContent);
        
        // Each call adds its spans to the same builder, so both links stay active. With the
        // default text, 《隐私政策》 covers indices 14 to 20, and 《用户服务协议》 covers 5 to 13.
        addTextClick(style,"《隐私政策》", new ClickCallback() {
            @Override
            public void doCallBack() {
            	McSdkManager.getInstance().ysxy(actContext);
            }
        });
        addTextClick(style,"《用户服务协议》", new ClickCallback() {
            @Override
            public void doCallBack() {
            	McSdkManager.getInstance().yhxy(actContext);
            }
        });
        
    }
    
    /**
     * Marks the first occurrence of ctext as a clickable blue span that runs cb.
     * LinkMovementMethod is required for a ClickableSpan in a TextView to receive taps.
     */
    public void addTextClick(SpannableStringBuilder style,String ctext,ClickCallback cb) {
        System.out.println(agreeText.getText().toString());
        // Example: in "阅读并同意《用户服务协议》和《隐私政策》", indexOf("《用户服务协议》") is 5 and its length is 8, so end
        // is 13.
        int start = agreeText.getText().toString().indexOf(ctext);
        int end = start + ctext.length();

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            	cb.doCallBack();
            }
        };
        style.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeText.setText(style);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        style.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        agreeText.setText(style);
    }

    @Override
    public void show() {
        // On the first show, Dialog.show runs onCreate, which already refreshes, so refreshView
        // runs twice. On later shows it picks up values changed through the setters since then.
        super.show();
        refreshView();
    }

    private void initView() {
        // Each tag must match a tag set in the asset layout; a missing tag leaves its field null.
        negtiveBn = (Button) getViewByTag(lay, "negtive_sdk");
        positiveBn = (Button) getViewByTag(lay, "positive_sdk");
        titleTv = (TextView) getViewByTag(lay, "title_sdk");
        messageTv = (TextView) getViewByTag(lay, "message_sdk");
        imageIv = (ImageView) getViewByTag(lay, "image_sdk");
        columnLineView = getViewByTag(lay, "column_line_sdk");
        agreeText= (TextView) getViewByTag(lay, "agree_text");
        FrameLayout scrollTextView= (FrameLayout) getViewByTag(lay, "scrollTextView_sdk");
        
        chkagree=(CheckBox)getViewByTag(lay, "agree_CheckBox");
        
        // The Check_Agree value is pulled from config.txt between <string> and </string>. When it
        // is "0", the box is pre-checked and hidden, so the positive button proceeds at once; any
        // other value shows it unchecked.
        String config=McSdkManager.getInstance().getAssetFile(actContext, "config.txt");
        if (McSdkManager.getInstance().getStr(config, "Check_Agree", "<string>", "</string>").equals("0")) {
            chkagree.setChecked(true);
            chkagree.setVisibility(View.GONE);
		}else {
            chkagree.setChecked(false);
            chkagree.setVisibility(View.VISIBLE);
		}
        
        
        FrameLayout.LayoutParams params = null;
        // Sizes the scrollable text area. Landscape 1920x1080 gives 1215x216 px, and portrait
        // 1080x1920 gives 864x640 px.
        if (screenWidth > screenHeight) {
            params = new FrameLayout.LayoutParams(screenHeight*9/8, screenHeight*1/5);
        } else {
            params = new FrameLayout.LayoutParams(screenWidth*4/5, screenHeight*1/3);
        }
        params.gravity = Gravity.CENTER;
        scrollTextView.setLayoutParams(params);
        
    }
    
    /**
     * Returns null when the asset can't be opened; BitmapFactory.decodeStream also returns null
     * for undecodable data.
     */
    public Bitmap getImageFromAssetsFile(Context actContext,String fileName){ 
        Bitmap image = null; 
        AssetManager am = actContext.getResources().getAssets(); 
        try 
        { 
            InputStream is = am.open(fileName); 
            image = BitmapFactory.decodeStream(is); 
            is.close(); 
        } 
        catch (IOException e) 
        { 
            e.printStackTrace(); 
        } 

        return image; 

    } 
    
    
    /**
     * The click handlers read this field at click time, so the listener can be set before or after
     * show.
     */
    public AgreementDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public AgreementDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AgreementDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public AgreementDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public AgreementDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }


    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public AgreementDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public AgreementDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public interface OnClickBottomListener{
        //积极的选择
        void onPositiveClick();
        //消极的选择
        void onNegtiveClick();
    }

}
