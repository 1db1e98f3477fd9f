package com.cyrovex.base

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.cyrovex.CyrovexApp
import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Must match the code checked in onRequestSamsungPermissionsResult, or granted results are
 * ignored.
 */
private const val NOTIFICATION_PERMISSION_CODE = 1001

/**
 * Gestiona la solicitud de permisos de notificaciones incluyendo dispositivos Samsung
 */
fun requestNotificationsWithSamsungSupport(context: Activity) {
    // Android 13+ requiere permiso específico para notificaciones
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                context,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                NOTIFICATION_PERMISSION_CODE
            )
            // Stops here while the system dialog is open. The OneSignal request resumes only when
            // the result reaches onRequestSamsungPermissionsResult.
            return // El resultado se maneja en onRequestPermissionsResult
        }
    }

    // Proceder con OneSignal
    Handler(Looper.getMainLooper()).postDelayed({
        // Work leaves the main thread here, so UI calls must go back through Dispatchers.Main.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Solicitar permiso de OneSignal
                OneSignal.Notifications.requestPermission(true)

                // Esperar antes de verificar el estado
                delay(3000)

                // Actualizar Application sin bloquear
                withContext(Dispatchers.Main) {
                    // Runs about 4 s after the call (a 1000 ms post delay plus 3000 ms). A failed
                    // cast is caught and logged below.
                    val app = context.application as CyrovexApp
                    app.checkNotificationStatus()

                    // En Samsung, verificar las configuraciones específicas
                    if (Build.MANUFACTURER.equals("samsung", ignoreCase = true)) {
                        checkSamsungSpecificSettings(context)
                    }
                }

            } catch (e: Exception) {
                // Failures are only logged. The caller is not told and nothing retries.
                Log.e("OneSignal", "Error requesting permission: ${e.message}")
            }
        }
    }, 1000)
}

/**
 * Verifica las configuraciones específicas de Samsung
 */
fun checkSamsungSpecificSettings(activity: Activity) {
    val notificationManager = NotificationManagerCompat.from(activity)

    // Verificar si las notificaciones están habilitadas
    if (!notificationManager.areNotificationsEnabled()) {
        // The guide appears only when notifications are off for the app at system level.
        showSamsungNotificationGuide(activity)
    }
}

/**
 * Muestra una guía para habilitar notificaciones en Samsung
 */
fun showSamsungNotificationGuide(activity: Activity) {
    AlertDialog.Builder(activity)
        .setTitle("Configurar notificaciones Samsung")
        .setMessage("""
            Para recibir notificaciones:
            
            1. Configuración > Aplicaciones
            2. Busca "Aldea: Administra tu kinde"
            3. Toca "Notificaciones" → Activar
            4. Configuración > Cuidado del dispositivo > Batería
            5. Optimizar uso de batería → Buscar app → "No optimizar"
        """.trimIndent())
        .setNegativeButton("Cancelar", null)
        .show()
}

/**
 * Maneja el resultado de la solicitud de permisos
 */
fun onRequestSamsungPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
) {
    if (requestCode == NOTIFICATION_PERMISSION_CODE) {
        // An empty result means the request was interrupted. It is treated like a denial and
        // nothing follows.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permiso concedido, proceder con OneSignal
            Handler(Looper.getMainLooper()).postDelayed({
                CoroutineScope(Dispatchers.IO).launch {
                    OneSignal.Notifications.requestPermission(true)
                }
            }, 500)
        }
    }
}
