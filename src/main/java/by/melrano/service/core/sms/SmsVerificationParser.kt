/*
 * Extracts a five-digit code from SMS text and returns null when the text is null, empty or has no
 * five consecutive digits.
 */
package by.melrano.service.core.sms

import java.util.regex.Pattern

class SmsVerificationParser {
    private fun findSmsDigitalCode(content: String?): String? {
        return if (content.isNullOrEmpty()) {
            null
        } else {
            // first run of five digits in the message
            val pattern = Pattern.compile("[0-9]{5}")
            val matcher = pattern.matcher(content)
            // find() takes the earliest match, so "code 123456" yields "12345"; longer digit runs
            // are not rejected.
            if (matcher.find()) {
                matcher.group(0)
            } else {
                null
            }
        }
    }
}
