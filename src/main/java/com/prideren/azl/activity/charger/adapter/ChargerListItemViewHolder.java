/*
 * Fills one charger row (machine number, name, state icon, state text and forward arrow) from
 * either a machine bean (initData) or a gun bean (initDetailData). Each method picks one of four
 * looks from the pile state. In the working state it builds a gun summary of up to two lines: guns
 * 0–2 on the first line and 3–5 on the second, with "..." when there are more than six. Any
 * exception while binding is caught and logged.
 */
package com.prideren.azl.activity.charger.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prideren.azl.R;
import com.prideren.azl.activity.charger.bean.ChargerGunBean;
import com.prideren.azl.activity.charger.bean.ChargerMachineBean;
import com.prideren.azl.utils.LogUtils;

public class ChargerListItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Same row view that was handed to the superclass; the bind methods use it to reach resources.
     */
    public View itemView;
    /**
     * These fields are filled by ButterKnife.bind in the constructor and must be set before
     * initData or initDetailData runs.
     */
    @BindView(R.id.chargerItemStatePic)
    ImageView chargerItemStatePic;
    @BindView(R.id.chargerMachineIdTv)
    TextView chargerMachineIdTv;
    @BindView(R.id.chargerMachineNameTv)
    TextView chargerMachineNameTv;
    @BindView(R.id.chargerMachineStateTv)
    TextView chargerMachineStateTv;
    @BindView(R.id.ChargerDetailListForwardIv)
    ImageView ChargerDetailListForwardIv;

    public ChargerListItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // Runs after the superclass call so that the annotated fields point at this row's child
        // views.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Maps the pile state code: "3" is fault, "1" is free, "2" is working, and any other non-null
     * value is offline.
     */
    public void initData(ChargerMachineBean.DataBeanX.DataBean itemData) {
        try {
            chargerMachineIdTv.setText(itemData.getChargeMachineNumber());
            chargerMachineNameTv.setText(itemData.getPoiName());

            // A null pile state throws here and lands in the catch, which clears the state text and
            // icon.
            if (itemData.getPileState().equals("3")) {
                // 故障
                chargerItemStatePic.setImageDrawable(itemView.getResources().getDrawable(R.drawable.charger_fault_main_156px));
                chargerMachineStateTv.setText(itemView.getResources().getString(R.string.charger_state_fail));
                chargerMachineStateTv.setTextColor(Color.RED);
                // The forward arrow is shown only for fault and working rows and is hidden for
                // free and offline ones.
                ChargerDetailListForwardIv.setVisibility(View.VISIBLE);
            } else if (itemData.getPileState().equals("1")) {
                //空闲
                chargerItemStatePic.setImageResource(R.drawable.charger_free_main_156px);
                chargerMachineStateTv.setText(itemView.getResources().getString(R.string.charger_state_free));
                chargerMachineStateTv.setTextColor(itemView.getResources().getColor(R.color.tips_textcolor));
                ChargerDetailListForwardIv.setVisibility(View.GONE);
            } else if (itemData.getPileState().equals("2")) {
                ChargerDetailListForwardIv.setVisibility(View.VISIBLE);
                chargerItemStatePic.setImageResource(R.drawable.charger_work_main_156px);
                // Accumulates the working-state summary shown in the state text.
                StringBuffer gunState = new StringBuffer();
                if (itemData.getChargeState() != null && itemData.getChargeState().size() > 0) {
                    // Declared outside the loop so that after the loop it still holds the text of
                    // the last gun processed; with exactly six guns that is the sixth gun, and the
                    // six-gun branch below uses it.
                    String gunStateDes = "";
                    for (ChargerMachineBean.DataBeanX.DataBean.ChargeStateBean sortItem : itemData.getChargeState()) {
                        // Only the first five guns are listed. Positions 0–2 form the first line
                        // and 3–4 the second.
                        // With exactly six guns the sixth is appended after the loop, so only its
                        // state is taken here.
                        boolean appendAfterLoop = itemData.getChargeState().size() == 6 && itemData.getChargeState().indexOf(sortItem) == 5;
                        // Guns at index 5 and above are skipped, except index 5 when the list has
                        // exactly six. For example, with eight guns, indices 5–7 add nothing and "
                        // ..." is appended after the loop.
                        if (itemData.getChargeState().indexOf(sortItem) < 5 || appendAfterLoop) {
                            gunStateDes = "";

                            // Indices 0 and 3 start a line, so they get no leading "\t "
                            // separator.
                            if (!appendAfterLoop && (itemData.getChargeState().indexOf(sortItem) == 0 || itemData.getChargeState().indexOf(sortItem) == 3)) {
                                gunState.append(sortItem.getGunName());
                            } else if (!appendAfterLoop) {
                                gunState.append(("\t "));
                                gunState.append(sortItem.getGunName());
                            }
                            // A null gun state throws here and ends in the catch. States other
                            // than the three checked leave the text empty.
                            if (sortItem.getGunState().equals("Working")) {
                                if (sortItem.getChargeAmount()!= null) {
                                    if (sortItem.getChargeAmount().contains(".")) {
                                        // The amount is read as a fraction and truncated. For
                                        // example, "0.857" becomes 85.7, which is cast to 85 and
                                        // shown as "85%". An amount with no "." leaves the text
                                        // empty.
                                        gunStateDes = (int) (Double.valueOf(sortItem.getChargeAmount().trim()) * 100) + "%";
                                    }
                                }
                            } else if (sortItem.getGunState().equals("Completed")) {
                                gunStateDes = itemView.getResources().getString(R.string.charger_gun_state_done);
                            } else if (sortItem.getGunState().equals("Waiting")) {
                                gunStateDes = itemView.getResources().getString(R.string.charger_gun_state_connected);
                            }
                            // The sixth gun contributes only its state text here; its name is
                            // written after the loop.
                            if (appendAfterLoop) {
                                continue;
                            }
                            gunState.append("\t ");
                            gunState.append(gunStateDes);
                            // Ends the first line after the third gun, so the fourth and fifth
                            // guns go on the second line.
                            if (itemData.getChargeState().indexOf(sortItem) == 2) {
                                gunState.append("\n");
                            }
                        }

                    }
                    if (itemData.getChargeState().size() > 6) {
                        gunState.append(" ");
                        gunState.append("...");
                    } else if (itemData.getChargeState().size() == 6) {
                        // For exactly six guns, three "\t " pairs are appended, followed by the
                        // sixth gun's name with its state text joined directly to it.
                        StringBuffer tepSixGunStateDes = new StringBuffer();
                        gunState.append("\t ");
                        tepSixGunStateDes.append(itemData.getChargeState().get(5).getGunName());
                        gunState.append("\t ");
                        tepSixGunStateDes.append(gunStateDes);
                        gunState.append(("\t "));
                        gunState.append(tepSixGunStateDes);

                    }

                }
                // An empty or null gun list leaves the state text empty.
                chargerMachineStateTv.setText(gunState.toString());
                chargerMachineStateTv.setTextColor(itemView.getResources().getColor(R.color.tips_textcolor));
            } else {
                chargerItemStatePic.setImageDrawable(itemView.getResources().getDrawable(R.drawable.charger_offline_main_156px));
                chargerMachineStateTv.setText(itemView.getResources().getString(R.string.charger_state_offline));
                chargerMachineStateTv.setTextColor(itemView.getResources().getColor(R.color.tips_textcolor));
                ChargerDetailListForwardIv.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // Any binding error is logged and the state text and icon are cleared, so they do not
            // keep the recycled row's content.
            LogUtils.e(getClass().getSimpleName(), "数据赋值：" + e.toString());
            // The forward arrow keeps whatever visibility it had before the failure.
            chargerItemStatePic.setImageDrawable(null);
            chargerMachineStateTv.setText("");
        }
    }


    /**
     * Works like initData, but for text states ("Fault", "Idle", "Working", anything else offline)
     * and gun beans. It never changes the forward arrow's visibility.
     */
    public void initDetailData(ChargerGunBean.DataBeanX itemData) {
        try {

            chargerMachineIdTv.setText(itemData.getEnergyPlusDevice().getManufacturingCode());
            chargerMachineNameTv.setText(itemData.getEnergyPlusDevice().getPowerStationName());
            // A null device or pile state throws and is only logged. Unlike initData, the catch
            // does not clear the row.
            if (itemData.getEnergyPlusDevice().getPileState().equals("Fault")) {
                chargerMachineStateTv.setTextColor(Color.RED);
                chargerMachineStateTv.setText(itemView.getResources().getString(R.string.charger_state_fail));
                chargerItemStatePic.setImageDrawable(itemView.getResources().getDrawable(R.drawable.charger_fault_main_156px));
            } else if (itemData.getEnergyPlusDevice().getPileState().equals("Idle")) {
                chargerItemStatePic.setImageResource(R.drawable.charger_free_main_156px);
                chargerMachineStateTv.setText(itemView.getResources().getString(R.string.charger_state_free));
                chargerMachineStateTv.setTextColor(itemView.getResources().getColor(R.color.tips_textcolor));
            } else if (itemData.getEnergyPlusDevice().getPileState().equals("Working")) {
                chargerItemStatePic.setImageResource(R.drawable.charger_work_main_156px);
                StringBuffer gunState = new StringBuffer();
                if (itemData.getData() != null && itemData.getData().size() > 0) {
                    String gunStateDes = "";
                    for (ChargerGunBean.DataBeanX.DataBean sortItem : itemData.getData()) {
                        gunStateDes = "";
                        // With exactly six guns the sixth is appended after the loop, so only its
                        // state is taken here.
                        boolean appendAfterLoop = itemData.getData().size() == 6 && itemData.getData().indexOf(sortItem) == 5;
                        if (!appendAfterLoop && (itemData.getData().indexOf(sortItem) == 0 || itemData.getData().indexOf(sortItem) == 3)) {
                            gunState.append(sortItem.getChargeMachineIndex());
                        } else if (!appendAfterLoop) {
                            // Left-pads the index to width 8, so an index printing as "2" becomes
                            // seven spaces followed by "2"; this spaces out guns within a line.
                            gunState.append(String.format("%1$8s", sortItem.getChargeMachineIndex()));
                        }
                        if (sortItem.getChargeState().equals("Working")) {
                            // A state of charge of 0.6 gives 60 and shows "60%". A value of
                            // exactly zero leaves the text empty.
                            if (sortItem.getCurrentSoc() != 0.0) {
                                gunStateDes = (int) (sortItem.getCurrentSoc() * 100) + "%";
                            }
                        } else if (sortItem.getChargeState().equals("Completed")) {
                            gunStateDes = itemView.getResources().getString(R.string.charger_gun_state_done);
                        } else {
                            gunStateDes = itemView.getResources().getString(R.string.charger_gun_state_connected);
                        }
                        if (appendAfterLoop) {
                            continue;
                        }
                        gunState.append("\t ");
                        gunState.append(gunStateDes);
                        if (itemData.getData().indexOf(sortItem) == 2) {
                            gunState.append("\n");
                        }

                    }
                    if (itemData.getData().size() > 6) {
                        // Pads "..." to width 4, which gives " ...".
                        gunState.append(String.format("%1$4s", "..."));
                    } else if (itemData.getData().size() == 6) {
                        StringBuffer tepSixGunStateDes = new StringBuffer();
                        // For example, index "6" with state "60%" yields "       6" followed by "
                        // 60%". The outer width-4 padding has no effect, because this text is
                        // already longer than 4.
                        tepSixGunStateDes.append(String.format("%1$8s", itemData.getData().get(5).getChargeMachineIndex()));
                        tepSixGunStateDes.append(String.format("%1$4s", gunStateDes));
                        gunState.append(String.format("%1$4s", tepSixGunStateDes));
                    }

                }
                chargerMachineStateTv.setText(gunState.toString());
                chargerMachineStateTv.setTextColor(itemView.getResources().getColor(R.color.tips_textcolor));
            } else {
                chargerItemStatePic.setImageDrawable(itemView.getResources().getDrawable(R.drawable.charger_offline_main_156px));
                chargerMachineStateTv.setText(itemView.getResources().getString(R.string.charger_state_offline));
                chargerMachineStateTv.setTextColor(itemView.getResources().getColor(R.color.tips_textcolor));
            }


        } catch (Exception e) {
            // Only logs; views bound before the failure keep their content.
            LogUtils.e(getClass().getSimpleName(), "数据赋值：" + e.toString());
        }
    }
}
