/*
 * Shows chat messages in a RecyclerView and styles each row by its message type. Callers pass a
 * new list to updateData, which stores it, sorts it descending by fechaHora and redraws every row.
 * onBindViewHolder then hands the entry at each position to the holder's bind. Type 500 gets the
 * user bubble, a visible label, left alignment and black text. Any other type gets the default
 * bubble, right alignment, a hidden label and white text.
 */
package com.fenlero.driver.activity.adapter

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenlero.driver.R
import com.fenlero.driver.bean.BeanMensajeEntrante
import com.fenlero.driver.databinding.ItemChatBinding

/**
 * The list passed to the constructor is shown in the order given, because only updateData sorts
 * it.
 */
class AdapterMessages(var listMqttResponse: List<BeanMensajeEntrante>) : RecyclerView.Adapter<AdapterMessages.MyOrderHolder>() {
    private fun sortListByTime() {
        // Ordena los mensajes del mas reciente al mas antiguo
        listMqttResponse = listMqttResponse.sortedByDescending { it.fechaHora }.toMutableList()
        // The whole list is reported as changed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    inner class MyOrderHolder(private val itemChat: ItemChatBinding) : RecyclerView.ViewHolder(itemChat.root){
        @SuppressLint("SetTextI18n", "LogNotTimber")
        fun bind(item: BeanMensajeEntrante) {
            itemChat.txvHour.text = item.fechaHora
            itemChat.txvMessages.text = item.cuerpoMensaje
            // Both branches set the background, gravity, label visibility and both text colors, so
            // a recycled row keeps no styling from its previous message; for example, type 500
            // aligns left and type 200 aligns right.
            if (item.tipoMensaje == 500){
                itemChat.lytContent.background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_chat_user)
                itemChat.txvType.text = "Usuario"
                itemChat.txvType.visibility = View.VISIBLE
                itemChat.lytPrincipal.gravity = Gravity.LEFT
                itemChat.txvMessages.setTextColor(ContextCompat.getColor(itemView.context, R.color.background_black))
                itemChat.txvHour.setTextColor(ContextCompat.getColor(itemView.context, R.color.background_black))
            }else{
                itemChat.lytContent.background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_chat_default)
                itemChat.lytPrincipal.gravity = Gravity.RIGHT
                itemChat.txvType.visibility = View.GONE
                itemChat.txvMessages.setTextColor(ContextCompat.getColor(itemView.context, R.color.background_white))
                itemChat.txvHour.setTextColor(ContextCompat.getColor(itemView.context, R.color.background_white))
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(listMqtt: List<BeanMensajeEntrante>) {
        listMqttResponse = listMqtt
        sortListByTime()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyOrderHolder{
        val item = ItemChatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyOrderHolder(item)
    }

    override fun getItemCount(): Int {
        return listMqttResponse.size
    }

    override fun onBindViewHolder(holder: MyOrderHolder, position: Int) {
        // After updateData, position 0 holds the entry with the greatest fechaHora.
        holder.bind(listMqttResponse[position])
    }
}
