package com.lanvovex.marketresource.tv.parent.fragment;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvovex.marketresource.tv.parent.entity.BiaoQianInfo;
import com.lanvovex.marketresource.tv.parent.entity.MyTags;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

import in.srain.cube.util.CLog;

import java.util.Iterator;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

class LabelFragment$1 extends JsonHttpResponseHandler {
   LabelFragment$1(LabelFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
      super.onSuccess(statusCode, headers, response);
      System.out.println("kankan my tags = " + response.toString());
      MyTags myTags = JSON.parseObject(response.toString(), MyTags.class);
      if(myTags.getCode().equals("1")) {
         this.fragment.tags.clear();
         BiaoQianInfo biaoQianInfo = new BiaoQianInfo();
         biaoQianInfo.setBiaoQianMing("\u5168\u90e8");
         this.fragment.tags.add(biaoQianInfo);
         this.fragment.tags.addAll(myTags.getList());
         if(this.fragment.selectedTagId != null) {
            CLog.d("LabelFragment", "tagId = " + this.fragment.selectedTagId);
            int index = 0;
            Iterator<BiaoQianInfo> iterator = this.fragment.tags.iterator();

            while(iterator.hasNext()) {
               BiaoQianInfo tag = iterator.next();
               if(tag.getBiaoQianId() != null && tag.getBiaoQianId().equals(this.fragment.selectedTagId)) {
                  this.fragment.selectionState.put("CHOOSE_TAG_POSITION", index);
                  break;
               }

               ++index;
            }
         }

         this.fragment.tagAdapter.notifyDataSetChanged();
      } else {
         SuperToastManager.makeText(this.fragment.getActivity(), "获取标签失败", 1).show();
      }

   }

   @Override
   public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
      super.onFailure(statusCode, headers, throwable, errorResponse);
      if(this.fragment.getActivity() != null) SuperToastManager.makeText(this.fragment.getActivity(), "获取标签失败", 1).show();
   }

   final LabelFragment fragment;
}
