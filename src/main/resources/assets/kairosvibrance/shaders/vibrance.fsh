#version 150

uniform sampler2D InSampler;

layout(std140) uniform VibranceUniforms {
    float Vibrance;
    float Saturation;
    float Brightness;
    float Contrast;
    float Temperature;
    float Gamma;
    float Highlights;
    float Shadows;
    float Sharpness;
};

in vec2 texCoord;
out vec4 fragColor;

const vec3 LUMA = vec3(0.2126, 0.7152, 0.0722);

vec3 at(float x, float y) {
    return texture(InSampler, texCoord + vec2(x, y) / vec2(textureSize(InSampler, 0))).rgb;
}

void main() {
    vec3 color = at(0.0, 0.0);
    // Adaptive sharpening: less where the edge is already strong.
    vec3 detail = color - (at(1.0, 0.0) + at(-1.0, 0.0) + at(0.0, 1.0) + at(0.0, -1.0)) * 0.25;
    color = clamp(color + detail * Sharpness * (1.0 - min(length(detail) * 2.0, 1.0)), 0.0, 1.0);
    // Shadows and highlights scale the colour, so its hue stays.
    float luma = dot(color, LUMA);
    color *= 1.0 + Shadows * (1.0 - smoothstep(0.0, 0.5, luma)) + Highlights * 0.5 * smoothstep(0.5, 1.0, luma);
    color = pow(max((color * Brightness - 0.5) * Contrast + 0.5, 0.0), vec3(1.0 / Gamma));
    color += Temperature * vec3(0.1, 0.03, -0.1);
    luma = dot(color, LUMA);
    color = mix(vec3(luma), color, Saturation);
    // Vibrance: the duller the colour, the more it is boosted.
    float chroma = max(color.r, max(color.g, color.b)) - min(color.r, min(color.g, color.b));
    color = mix(vec3(luma), color, 1.0 + Vibrance * (1.0 - min(chroma, 1.0)));
    fragColor = vec4(clamp(color, 0.0, 1.0), 1.0);
}
