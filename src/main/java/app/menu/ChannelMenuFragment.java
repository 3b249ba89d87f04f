package app.menu;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.mars.xlog.Log;
import com.vortex.bin.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import adapter.ChannelAdapter;
import adapter.EpgAdapter;
import adapter.GroupAdapter;
import app.util.StringCrypt;
import data.ChannelData;
import data.EpgCache;
import dialog.DialogUtil;
import org.bitspark.android.Settings;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.Group;
import org.bitspark.android.constants.FocusArea;
import org.bitspark.android.constants.PageType;
import app.config.AppPreferences;
import widget.ToastUtil;

public class ChannelMenuFragment extends BaseFragment implements View.OnKeyListener {
   public static final String TAG = StringCrypt.decrypt("");
   public View rootView;
   public GroupAdapter groupAdapter;
   public ChannelAdapter channelAdapter;
   public ListView groupListView;
   public ListView channelListView;
   public ExpandableListView epgListView;
   public EpgAdapter epgAdapter;
   public RelativeLayout menuLayout;
   public EditText searchEdit;
   public View searchDivider;
   public FocusArea focusArea;
   public View selectedChannelView = null;
   public View selectedGroupView;
   public boolean epgEnabled;
   public View selectedEpgView;
   public HashMap<Integer, Group> groups;
   public boolean suppressChannelFocus;
   public static int favTipCount = 0;
   public static int restrictedTipCount = 0;
   public static int lastClickedChid = 0;
   public boolean epgRefreshPending;
   public static Handler messageHandler;
   public boolean resumed;
   public static boolean epgModeActive = false;

   public ChannelMenuFragment() {
      this.epgEnabled = true;
      this.selectedEpgView = null;
      this.suppressChannelFocus = true;
      this.epgRefreshPending = true;
      this.resumed = false;
      messageHandler = new Handler(Looper.getMainLooper()) {
         @Override
         public void handleMessage(Message msg) {
            switch(msg.what) {
            case 1:
               ChannelMenuFragment.this.refreshGroupList();
               break;
            case 2:
               int groupId = msg.arg1;
               if (ChannelMenuFragment.this.groups != null) {
                  Group group = ChannelMenuFragment.this.groups.get(groupId);
                  if (group != null) {
                     ChannelMenuFragment.this.loadChannels(group.channnels, groupId);
                  }
               }
               break;
            case 3:
               int chid = msg.arg1;
               if (ChannelMenuFragment.this.epgListView == null) {
                  break; // no view yet: nothing to update
               } else {
                  HashMap<Long, List<EpgBeans.EpgBean>> epgMap = EpgCache.getEpg(chid);
                  if (epgMap == null) {
                     ChannelMenuFragment.this.epgListView.setVisibility(View.GONE);
                  } else {
                     try {
                        ChannelMenuFragment.this.epgAdapter = new EpgAdapter(epgMap, ChannelMenuFragment.this.epgListView, ChannelMenuFragment.this.epgEnabled, chid);
                     } catch (ParseException e) {
                        ChannelMenuFragment.this.epgAdapter = null; // not the previous channel's guide: the list is hidden
                     }

                     if (ChannelMenuFragment.this.epgAdapter == null) {
                        ChannelMenuFragment.this.epgListView.setVisibility(View.GONE);
                     } else {
                        ChannelMenuFragment.this.epgListView.setAdapter(ChannelMenuFragment.this.epgAdapter);
                        if (ChannelMenuFragment.this.epgListView.getVisibility() == View.GONE) {
                           ChannelMenuFragment.this.epgListView.setVisibility(View.VISIBLE);
                        }

                        ChannelMenuFragment.this.epgListView.setGroupIndicator(null);
                        ChannelMenuFragment.this.epgListView.setOnItemSelectedListener(new EpgItemSelectedListener(ChannelMenuFragment.this));
                        ChannelMenuFragment.this.epgListView.setOnGroupClickListener(new EpgGroupClickListener(ChannelMenuFragment.this));
                        ChannelMenuFragment.this.epgListView.setOnChildClickListener(new EpgChildClickListener(ChannelMenuFragment.this, chid));
                     }
                  }
               }
            }

            super.handleMessage(msg);
         }
      };
   }

   public static void filterChannels(final ChannelMenuFragment fragment, final String keyword) {
      if (ChannelData.allChannels != null) {
         ArrayList<ChannelBean> filtered = new ArrayList<>();
         if (!keyword.isEmpty()) {
            Iterator<ChannelBean> it = ChannelData.allChannels.iterator();

            while(it.hasNext()) {
               ChannelBean channel = it.next();
               if (channel.getLevel() == 0 && channel.getName().getInit().toLowerCase().contains(keyword.toLowerCase())) {
                  filtered.add(channel);
               }
            }
         }

         Collections.sort(filtered, new ChannelNameComparator(fragment));
         fragment.loadChannels(filtered, -1000);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.fragment_menu, null);
      this.menuLayout = this.rootView.findViewById(R.id.live_menu);
      this.menuLayout.setOnKeyListener(this);
      this.groupListView = this.rootView.findViewById(R.id.group_listview);
      this.epgListView = this.rootView.findViewById(R.id.epg_listview);
      this.channelListView = this.rootView.findViewById(R.id.channel_listview);
      this.searchEdit = this.rootView.findViewById(R.id.group_ch_search);
      this.searchDivider = this.rootView.findViewById(R.id.grouch_ch_search_v);
      this.searchEdit.setOnKeyListener(this);
      this.groupListView.setOnKeyListener(this);
      this.channelListView.setOnKeyListener(this);
      this.epgListView.setOnKeyListener(this);
      this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
      this.searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
      RelativeLayout.LayoutParams leftLp = (RelativeLayout.LayoutParams)this.groupListView.getLayoutParams();
      RelativeLayout.LayoutParams centerLp = (RelativeLayout.LayoutParams)this.channelListView.getLayoutParams();
      centerLp.width = 420 * leftLp.width / 335;
      if (Settings.largeChannelList) {
         centerLp.width += centerLp.width / 4;
      }

      this.channelListView.setLayoutParams(centerLp);
      this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      return this.rootView;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onPause() {
      Log.i(StringCrypt.decrypt(""), StringCrypt.decrypt(""));
      super.onPause();
   }

   @Override
   public void onResume() {
      Log.i(StringCrypt.decrypt(""), StringCrypt.decrypt(""));
      super.onResume();
      this.resumed = true;
   }

   public void selectGroupPosition(int groupId) {
      if (this.groupListView != null && this.groupListView.getVisibility() == View.VISIBLE) {
         this.groupListView.requestFocusFromTouch();
         if (this.groups == null) {
            return;
         }

         int index = 0;
         Set<Integer> keySet = this.groups.keySet();
         Integer[] keys = keySet.toArray(new Integer[0]);
         Arrays.sort(keys);
         int count = keys.length;

         for(int i = 0; i < count; ++i) {
            int key = keys[i];
            if (key == groupId) {
               break;
            }

            ++index;
         }

         this.groupListView.setSelection(index);
      }

   }

   public void refreshGroupList() {
      if (!this.resumed) {
         Log.i(TAG, StringCrypt.decrypt(""));
      } else if (this.groupListView.getAdapter() == null) {
         this.groups = ChannelData.groups;
         if (this.groups != null) {
            this.groupAdapter = new GroupAdapter(this.getContext(), this.groups, this.groupListView);
            this.groupListView.setAdapter(this.groupAdapter);
            if (this.groups != null && this.groups.size() != 0) {
               if (this.groupListView.getVisibility() == View.GONE) {
                  this.groupListView.setVisibility(View.VISIBLE);
               }

               AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
                  boolean firstSelection = true;

                  @Override
                  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                     if (view != null) {
                        ChannelMenuFragment.this.selectedGroupView = view;
                        int groupId = (Integer)view.getTag();
                        if (ChannelData.groups != null) {
                           Spark.currentGroupType = ChannelData.groups.get(groupId).type;
                        }

                        ChannelMenuFragment.this.suppressChannelFocus = true;
                        ChannelMenuFragment.messageHandler.removeMessages(2);
                        Message message = Message.obtain(ChannelMenuFragment.messageHandler, 2, groupId, 0);
                        ChannelMenuFragment.messageHandler.sendMessage(message);
                        if (!this.firstSelection) {
                           view.setBackgroundResource(R.drawable.group_focus_bg);
                        } else {
                           this.firstSelection = false;
                        }
                     } else {
                        Log.i(StringCrypt.decrypt(""), StringCrypt.decrypt(""));
                     }

                  }

                  @Override
                  public void onNothingSelected(AdapterView<?> parent) {
                     Log.i(StringCrypt.decrypt(""), StringCrypt.decrypt(""));
                  }
               };
               this.groupListView.setOnItemSelectedListener(listener);
               this.groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                  @Override
                  public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                     Log.i(StringCrypt.decrypt(""), "" + position);
                     ChannelMenuFragment.this.groupListView.requestFocusFromTouch();
                     ChannelMenuFragment.this.groupListView.setSelection(position);
                     ChannelMenuFragment.this.focusArea = FocusArea.c;
                     ChannelMenuFragment.this.selectedGroupView = view;
                     Log.i(StringCrypt.decrypt(""), view.isSelected() + StringCrypt.decrypt("") + view.getTag());
                     if (view.getTag() != null) {
                        final int groupId = (Integer)view.getTag();
                        if (ChannelMenuFragment.this.groups == null || ChannelMenuFragment.this.groups.get(groupId) == null || !ChannelMenuFragment.this.groups.get(groupId).restrictedAccess) {
                           ChannelMenuFragment.messageHandler.removeMessages(2);
                           Message message = Message.obtain(ChannelMenuFragment.messageHandler, 2, groupId, 0);
                           ChannelMenuFragment.messageHandler.sendMessage(message);
                           ChannelMenuFragment.this.groupAdapter.notifyDataSetChanged();
                        } else if (Spark.restrictedUnlocked) {
                           ChannelMenuFragment.restrictedTipCount = 0;
                           Spark.restrictedUnlocked = false;
                           ChannelMenuFragment.this.groupAdapter.notifyDataSetChanged();
                           ChannelMenuFragment.messageHandler.removeMessages(2);
                           Message message = Message.obtain(ChannelMenuFragment.messageHandler, 2, groupId, 0);
                           ChannelMenuFragment.messageHandler.sendMessage(message);
                        } else {
                           DialogUtil.DialogBuilder builder = new DialogUtil.DialogBuilder(ChannelMenuFragment.this.getContext());
                           DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                 Spark.restrictedUnlocked = true;
                                 ChannelMenuFragment.this.groupAdapter.notifyDataSetChanged();
                                 ChannelMenuFragment.messageHandler.removeMessages(2);
                                 Message message = Message.obtain(ChannelMenuFragment.messageHandler, 2, groupId, 0);
                                 ChannelMenuFragment.messageHandler.sendMessage(message);
                                 ChannelMenuFragment.this.groupListView.requestFocusFromTouch();
                                 ChannelMenuFragment.this.groupListView.setSelection(position);
                                 view.setBackgroundResource(R.drawable.group_focus_bg);
                              }
                           };
                           builder.positiveListener = listener;
                           builder.create().show();
                        }
                     }

                     view.setBackgroundResource(R.drawable.group_focus_bg);
                  }
               });
               this.groupListView.setVerticalScrollBarEnabled(false);
               Set<Integer> keySet = this.groups.keySet();
               Integer[] keys = keySet.toArray(new Integer[keySet.size()]);
               if (keys != null && keys.length > 0) {
                  Arrays.sort(keys);
                  int defaultGroupId = keys[0];
                  messageHandler.removeMessages(2);
                  Message message = Message.obtain(messageHandler, 2, defaultGroupId, 0);
                  messageHandler.sendMessage(message);
               }

            } else {
               Log.i(TAG, StringCrypt.decrypt(""));
            }
         }
      }
   }

   public void playChannel(final ChannelBean channel) {
      if (Spark.restrictedUnlocked || channel.getLevel() < 18) {
         Message message = new Message();
         message.what = 80;
         Bundle bundle = new Bundle();
         bundle.putInt(StringCrypt.decrypt(""), channel.getChid());
         bundle.putString(StringCrypt.decrypt(""), channel.getSources().get(0).getAddress());
         if (channel.getSid() > 0) {
            bundle.putString(StringCrypt.decrypt(""), channel.getSid() + StringCrypt.decrypt("") + channel.getName().getInit());
         } else {
            bundle.putString(StringCrypt.decrypt(""), channel.getName().getInit());
         }

         bundle.putString(StringCrypt.decrypt(""), "");
         bundle.putString(StringCrypt.decrypt(""), "");
         bundle.putString(StringCrypt.decrypt(""), PageType.c.name());
         bundle.putString(StringCrypt.decrypt(""), FocusArea.d.name());
         message.setData(bundle);
         Spark.playerHandler.sendMessage(message);
         if (Spark.XY != null) {
            Spark.XY.setVisibility(View.GONE);
         }
      } else {
         DialogUtil.DialogBuilder builder = new DialogUtil.DialogBuilder(this.getContext());
         DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               Spark.restrictedUnlocked = true;
               if (ChannelMenuFragment.this.groupAdapter != null) {
                  ChannelMenuFragment.this.groupAdapter.notifyDataSetChanged();
               }

               ChannelMenuFragment.this.playChannel(channel);
            }
         };
         builder.positiveListener = listener;
         builder.create().show();
      }
   }

   public final void loadChannels(List<ChannelBean> channels, final int groupId) {
      if (this.channelListView == null) {
         StringCrypt.decrypt("");
      } else {
         if (channels != null && !channels.isEmpty()) {
            if (Spark.restrictedUnlocked || groupId <= 0 || !this.groups.get(groupId).restrictedAccess) {
               try {
                  this.channelAdapter = new ChannelAdapter(groupId, channels, this.getContext(), this.channelListView);
               } catch (Exception e) {
                  e.printStackTrace();
               }

               if (this.channelAdapter == null) {
                  Log.i(TAG, StringCrypt.decrypt(""));
               } else {
                  this.channelListView.setAdapter(this.channelAdapter);
                  if (this.channelListView.getVisibility() == View.GONE) {
                     this.channelListView.setVisibility(View.VISIBLE);
                  }

                  AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
                     @Override
                     public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (view != null) {
                           ChannelMenuFragment.this.selectedChannelView = view;
                           ChannelMenuFragment.messageHandler.removeMessages(3);
                           ChannelMenuFragment.this.epgRefreshPending = true;
                           ChannelBean channel = (ChannelBean)view.getTag();
                           if (channel != null) {
                              int chid = channel.getChid();
                              int epgChid;
                              if (channel.getEpgSameAs() > 0 && ChannelData.channelMap.get(channel.getEpgSameAs()) != null) {
                                 epgChid = channel.getEpgSameAs();
                              } else {
                                 epgChid = chid;
                              }

                              Message epgMessage = new Message();
                              epgMessage.what = 3;
                              epgMessage.arg1 = epgChid;
                              ChannelMenuFragment.messageHandler.sendMessage(epgMessage);
                              if (!ChannelMenuFragment.this.suppressChannelFocus) {
                                 view.setBackgroundResource(R.drawable.channel_focus_bg);
                              } else {
                                 ChannelMenuFragment.this.suppressChannelFocus = false;
                                 view.clearFocus();
                              }
                           }
                        }

                     }

                     @Override
                     public void onNothingSelected(AdapterView<?> parent) {
                     }
                  };
                  this.channelListView.setOnItemSelectedListener(listener);
                  this.channelListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                     @Override
                     public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                        ChannelMenuFragment.this.channelListView.requestFocusFromTouch();
                        ChannelMenuFragment.this.channelListView.setSelection(position);
                        Log.i(StringCrypt.decrypt(""), "" + position);
                        final ChannelBean channel = (ChannelBean)view.getTag();
                        if (channel != null) {
                           if (channel.getSources() != null && channel.getSources().size() != 0 && channel.getSources().get(0).getAddress() != null) {
                              ChannelMenuFragment.this.channelAdapter.notifyDataSetChanged();
                              if (ChannelMenuFragment.this.epgAdapter != null) {
                                 EpgAdapter.selectedProgram = "";
                                 ChannelMenuFragment.this.epgAdapter.notifyDataSetChanged();
                              }

                              int chid = channel.getChid();
                              if (ChannelData.favorites.contains("" + chid)) {
                                 ToastUtil.make(ChannelMenuFragment.this.getContext(), channel.getName().getInit() + " " + ChannelMenuFragment.this.getContext().getString(R.string.remove_fav), Toast.LENGTH_SHORT).toast.show();
                                 ChannelData.favorites.remove("" + chid);
                                 AppPreferences.putStrings(StringCrypt.decrypt(""), ChannelData.favorites);
                                 ChannelData.rebuildGroups();
                                 if (groupId == ChannelData.FAVORITES_GROUP) {
                                    List<ChannelBean> ch = ChannelData.groups.get(ChannelData.FAVORITES_GROUP).channnels;
                                    if (ch != null) {
                                       ChannelMenuFragment.this.channelAdapter.channels = ch;
                                       ChannelMenuFragment.this.channelAdapter.notifyDataSetChanged();
                                    } else {
                                       Spark.playerHandler.sendEmptyMessage(111);
                                    }
                                 } else {
                                    ChannelMenuFragment.this.channelAdapter.notifyDataSetChanged();
                                 }
                              } else {
                                 ToastUtil.make(ChannelMenuFragment.this.getContext(), channel.getName().getInit() + " " + ChannelMenuFragment.this.getContext().getString(R.string.favorited), Toast.LENGTH_SHORT).toast.show();
                                 ChannelData.favorites.add("" + chid);
                                 AppPreferences.putStrings(StringCrypt.decrypt(""), ChannelData.favorites);
                                 ChannelData.rebuildGroups();
                                 ChannelMenuFragment.this.groups = ChannelData.groups;
                                 if (ChannelMenuFragment.this.groups != null && ChannelMenuFragment.this.groups.size() > 0) {
                                    ChannelMenuFragment.this.groupAdapter.groups = ChannelMenuFragment.this.groups;
                                    Log.i(StringCrypt.decrypt(""), StringCrypt.decrypt(""));
                                    ChannelMenuFragment.this.groupAdapter.notifyDataSetChanged();
                                 }
                              }

                              return true;
                           } else {
                              return false;
                           }
                        } else {
                           return true;
                        }
                     }
                  });
                  this.channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                     @Override
                     public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                        ChannelMenuFragment.this.channelListView.requestFocusFromTouch();
                        ChannelMenuFragment.this.channelListView.setSelection(position);
                        Log.i(StringCrypt.decrypt(""), "" + position + "" + ChannelMenuFragment.epgModeActive);
                        final ChannelBean channel = (ChannelBean)view.getTag();
                        if (ChannelMenuFragment.epgModeActive && ChannelMenuFragment.lastClickedChid != channel.getChid()) {
                           ChannelMenuFragment.lastClickedChid = channel.getChid();
                           int epgChid;
                           if (channel.getEpgSameAs() > 0) {
                              epgChid = channel.getEpgSameAs();
                           } else {
                              epgChid = channel.getChid();
                           }

                           Log.i(ChannelMenuFragment.TAG, StringCrypt.decrypt("") + epgChid);
                           Message epgMessage = new Message();
                           epgMessage.what = 3;
                           epgMessage.arg1 = epgChid;
                           ChannelMenuFragment.messageHandler.sendMessage(epgMessage);
                        } else if (channel != null) {
                           if (channel.getSources() == null || channel.getSources().size() == 0 || channel.getSources().get(0).getAddress() == null) {
                              return;
                           }

                           ChannelAdapter.playingChid = channel.getChid();
                           if (ChannelMenuFragment.this.epgAdapter != null) {
                              EpgAdapter.selectedProgram = "";
                              ChannelMenuFragment.this.epgAdapter.notifyDataSetChanged();
                           }

                           String url = channel.getSources().get(0).getAddress();
                           if (url == null || url.equals("")) {
                              return;
                           }

                           ChannelMenuFragment.this.playChannel(channel);
                           ChannelMenuFragment.this.focusArea = FocusArea.d;
                           ChannelMenuFragment.this.selectedChannelView = view;
                        }

                        ChannelMenuFragment.epgModeActive = false;
                        ChannelMenuFragment.this.channelAdapter.notifyDataSetChanged();
                        view.setBackgroundResource(R.drawable.channel_focus_bg);
                     }
                  });
                  int chid = channels.get(0).getChid();
                  int epgChid;
                  if (channels.get(0).getEpgSameAs() > 0 && ChannelData.channelMap.get(channels.get(0).getEpgSameAs()) != null) {
                     epgChid = channels.get(0).getEpgSameAs();
                  } else {
                     epgChid = chid;
                  }

                  Message message = new Message();
                  message.what = 3;
                  message.arg1 = epgChid;
                  messageHandler.sendMessage(message);
               }
            } else {
               if (this.channelListView.hasFocus() || this.epgListView.hasFocus()) {
                  this.focusArea = FocusArea.c;
               }

               this.channelListView.setVisibility(View.GONE);
               this.epgListView.setVisibility(View.GONE);
               if (restrictedTipCount < Settings.restrictedTipLimit) {
                  ++restrictedTipCount;
                  Spark.showTip(R.string.Click_Restricted_Group);
               }

               Log.i(TAG, StringCrypt.decrypt(""));
            }
         } else {
            if (this.channelListView.hasFocus() || this.epgListView.hasFocus()) {
               this.focusArea = FocusArea.c;
            }

            this.channelListView.setVisibility(View.GONE);
            this.epgListView.setVisibility(View.GONE);
         }

      }
   }

   public void setMenuVisibility(int visibility) {
      if (this.menuLayout != null) {
         this.menuLayout.setVisibility(visibility);
      }

   }

   @Override
   public boolean onKey(View v, int keyCode, KeyEvent event) {
      int viewId = v.getId();
      boolean firstDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;

      if (firstDown) {
         if (viewId == R.id.group_listview) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
               Log.i(TAG, StringCrypt.decrypt(""));
               if (this.channelListView != null && this.channelListView.getVisibility() == View.VISIBLE) {
                  Log.i(TAG, StringCrypt.decrypt(""));
                  this.channelListView.requestFocus();
                  this.focusArea = FocusArea.d;
                  if (this.selectedChannelView != null) {
                     this.selectedChannelView.setBackgroundResource(R.drawable.channel_focus_bg);
                  }

                  if (this.groupListView != null) {
                     this.groupListView.clearFocus();
                  }

                  if (this.groupListView.getSelectedView() != null) {
                     this.groupListView.getSelectedView().setBackgroundResource(R.drawable.menu_item_bg_hint);
                     return true;
                  }
               } else if (this.channelListView != null || this.channelListView.getVisibility() == View.GONE) {
                  Log.i(TAG, StringCrypt.decrypt(""));
                  if (this.groupListView.getSelectedView() != null && this.groupListView.getSelectedView().getTag() != null && (Integer)this.groupListView.getSelectedView().getTag() == ChannelData.FAVORITES_GROUP && favTipCount < Settings.favTipLimit) {
                     ++favTipCount;
                     Spark.showTip(R.string.Fav_channel);
                  }
               }

               return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
               if (this.groupListView != null) {
                  this.groupListView.clearFocus();
                  if (this.groupListView.getSelectedView() != null) {
                     this.groupListView.getSelectedView().setBackgroundResource(0);
                  }
               }

               Spark activity = (Spark)this.getActivity();
               activity.menuButton.requestFocus();
               activity.menuButton.setChecked(true);
               this.focusArea = null;
               return true;
            }
         } else if (viewId == R.id.group_ch_search) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
               if (this.channelListView != null && this.channelListView.getVisibility() != View.GONE) {
                  StringCrypt.decrypt("");
                  this.channelListView.requestFocus();
                  this.focusArea = FocusArea.d;
                  if (this.selectedChannelView != null) {
                     this.selectedChannelView.setBackgroundResource(R.drawable.channel_focus_bg);
                  }

                  if (this.groupListView != null) {
                     this.groupListView.clearFocus();
                  }
               }

               return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
               Spark activity = (Spark)this.getActivity();
               if (activity != null) {
                  activity.menuButton.requestFocus();
                  activity.menuButton.requestFocusFromTouch();
                  activity.menuButton.setChecked(true);
               }

               return true;
            }
         } else if (viewId == R.id.channel_listview) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
               if (this.epgListView != null && this.epgListView.getVisibility() != View.GONE) {
                  if (this.channelListView != null) {
                     this.channelListView.clearFocus();
                  }

                  if (this.channelListView.getSelectedView() != null) {
                     this.channelListView.getSelectedView().setBackgroundResource(R.drawable.menu_item_bg_hint);
                  }

                  this.epgListView.requestFocus();
                  this.focusArea = FocusArea.e;
                  if (this.selectedEpgView != null) {
                     this.selectedEpgView.setBackgroundResource(R.drawable.epg_focus_bg);
                  }
               }

               return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
               if (this.channelListView != null) {
                  this.channelListView.clearFocus();
               }

               if (this.selectedChannelView != null) {
                  this.selectedChannelView.setBackgroundResource(0);
               }

               if (this.groupListView != null) {
                  this.groupListView.requestFocus();
                  if (this.groupListView.getSelectedView() != null) {
                     this.groupListView.getSelectedView().setBackgroundResource(R.drawable.group_focus_bg);
                  }

                  this.focusArea = FocusArea.c;
               }

               return true;
            }
         } else if (viewId == R.id.epg_listview) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
               if (this.epgListView != null) {
                  this.epgListView.clearFocus();
               }

               if (this.selectedEpgView != null) {
                  this.selectedEpgView.setBackgroundResource(0);
               }

               if (this.channelListView != null) {
                  this.channelListView.requestFocus();
                  if (this.channelListView.getSelectedView() != null) {
                     this.channelListView.getSelectedView().setBackgroundResource(R.drawable.epg_focus_bg);
                  }

                  this.focusArea = FocusArea.d;
               }

               return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
               return true;
            }
         }
      }

      return super.onKey(v, keyCode, event);
   }
}
